package org.garrivel.android.tvlab.framework.view.accordion;

/**
 * A request to the accordion of panes, posted on the event bus.
 */
public class AccordionRequest {

    public enum Kind {
        MOVE_FOCUS_TO_PANE
    }

    private final Kind kind;
    private final Class<?> pane;

    public AccordionRequest(Kind kind, Class<?> pane) {
        this.kind = kind;
        this.pane = pane;
    }

    public Kind getKind() {
        return kind;
    }

    public Class<?> getPane() {
        return pane;
    }
}
