/*
 * On focus loss, parses the owner's text and writes it back in formatted form; if parsing fails,
 * the ActionException is swallowed and the text stays as typed.
 */
package nortania;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FormattedFieldFocusListener extends FocusAdapter
{
  FormattedFieldFocusListener( FormattedField formattedfield)
  {
    super();
    owner = formattedfield;
  }
    @Override
    public final void focusLost(FocusEvent e)
    {
      try
      {
        String val = owner.getField().getTextOrNull();
        owner.setFieldValue(owner.parseText(val));
      }
      catch(ActionException ex) { }
    }

    private FormattedField owner;
}
