package genapp01;

import java.awt.Component;
import java.awt.Window;
import java.util.EventObject;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class GenApp01App extends SingleFrameApplication {

    private static GenApp01View applicationView;
    
    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // Exit is allowed only when "TAK" (option index 0) is chosen. Picking "NIE" or closing the
        // dialog (CLOSED_OPTION, -1) keeps the application running.
        this.addExitListener(new ExitListener() {
            public boolean canExit(EventObject e) {
                // The exit event source must be a Component, or this cast throws.
                Component source = (Component)e.getSource();
                Object[] options = {"TAK", "NIE"};
                int n = JOptionPane.showOptionDialog(source, "<HTML><B>Przed wyjściem z aplikacji pamiętaj o zapisaniu danych do pliku.</B><BR>Czy chcesz teraz wyjść z aplikacji?",
                        "Wyjście z aplikacji",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                        null, options, options[0]);
                return n == 0;
            }

            public void willExit(EventObject event) {
            }
        });
        // The view is kept statically so listeners can reach it through getApplicationView().
        applicationView = new GenApp01View(this);
        show(applicationView);
    }

    /**
     * Loads the form data once the main frame is shown.
     */
    @Override
    protected void ready() {
        // ready() runs after startup(), so the frame is already shown when the data is loaded.
        applicationView.loadData();
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this additional configuration is not needed.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of GenApp01App
     */
    public static GenApp01App getApplication() {
        return Application.getInstance(GenApp01App.class);
    }

    public static GenApp01View getApplicationView() {
        return applicationView;
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(GenApp01App.class, args);
    }
}
