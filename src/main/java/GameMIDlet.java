/*
 * Shows a new Game canvas on this MIDlet's display at start; pause and destroy do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet {
    protected void startApp() {
        Display display = Display.getDisplay(this);
        display.setCurrent(new Game(display));
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
