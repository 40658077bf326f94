/*
 * Sleeps in 100-second steps until it is interrupted, giving ModalDialog a thread to join that
 * ends when tryClose interrupts it.
 */
package nortania;

final class WaitThread extends Thread {
  WaitThread(ModalDialog dialog) {
    super();
  }

  @Override
  public final void run() {
    while (true) {
      try {
        sleep(100000);
      } catch (InterruptedException interruptedexception) {
        break;
      }
    }
  }
}
