package com.torledor.client.ui.application.actions;

import com.torledor.client.ui.application.ApplicationManager;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

/**
 * Aktion zum Schließen der Anwendung.
 * Diese Aktion schließt die Anwendung aber nicht, sondern versteckt sie nur.
 */
public final class CloseAction extends CallableSystemAction implements Runnable {
	
	private static final long serialVersionUID = 5198683109749927396L;
	
	/**
	 * Liefert den Namen der Aktion.
	 */
    public String getName() {
        return NbBundle.getMessage(CloseAction.class, "CTL_CloseAction");
    }

    /**
     * Liefert einen "HelpCtx"-Key für die Hilfe der Anwendung.
     */
    public HelpCtx getHelpCtx() {
        return new HelpCtx(CloseAction.class);
    }

    /**
     * Die Aktion wird nicht asynchron gestartet.
     */
    protected boolean asynchronous() {
        // With false, performAction is called directly on the caller's thread. The move to a
        // background thread is done by performAction itself.
        return false;
    }
    
    /**
     * Führt die Aktion aus. Über "RequestProcessor" wird die Ausführung in einen
     * Hintergrund-Thread verlagert.
     */
    public void performAction() {
    	// Runs the action on a RequestProcessor thread, so the caller's thread returns at once
    	// instead of waiting until the window system is ready.
    	RequestProcessor.getDefault().post(this);
    }
    
    /**
     * Führt die Aktion im Hintergrund aus. Wartet, bis die Oberfläche bereit ist,
     * und versteckt dann die Anwendung.
     */
    public void run() {
    	// Hiding is deferred until the window system has finished starting, so a call during
    	// startup does not act on windows that are not yet shown.
    	WindowManager.getDefault().invokeWhenUIReady(new CloseRunnable());
    }
    
    /**
     * Konfiguriert zusätzliche Eigenschaften wie das Symbol der Aktion.
     */
    @Override
    protected void initialize() {
        super.initialize();
        // Wenn dieser Parameter auf "Boolean.TRUE" gesetzt ist, so wird kein Symbol
        // im Menü angezeigt.
        putValue("noIconInMenu", Boolean.TRUE);
    }
    
    /*************************************************************************
     * 
     * Innere Klassen
     * 
     ************************************************************************/
    class CloseRunnable implements Runnable {
    	
    	/**
    	 * Versteckt die Anwendung.
    	 */
    	public void run() {
    		ApplicationManager applicationManager = ApplicationManager.getDefault();
    		applicationManager.invokeHideApplication();
    	}
    }
}
