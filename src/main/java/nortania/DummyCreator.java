/*
 * A creator that never builds anything; each create call throws MissingSettingException.
 */
package nortania;

class DummyCreator implements Creator {

	public Persistable create() throws MissingSettingException {
		throw new MissingSettingException("Dummy creator");
	}

}
