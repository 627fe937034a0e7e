/*
 * Holds one open element while its content is parsed: its tag, a cursor over the element's content
 * model, and whether character data may appear directly inside it.
 */
package com.rentalix.jasp.element;

final class InstanciatedElement implements Cloneable {

    static final int HIT = 0;
    static final int FORCED = 1;
    static final int INCLUDED = 2;
    static final int INVALID = 3;

    Tag tag;
    ModelCursor mcrs;
    boolean isDataAllowed;

    public final Object clone() {
        return new InstanciatedElement(this);
    }

    /**
     * When the element has no model there is no cursor and data is allowed; otherwise a fresh
     * cursor starts at the model's base and data is refused.
     */
    InstanciatedElement(Tag tag) {
        this.tag = tag;
        Model mdl = tag.getElement().getModel();
        if (mdl == null) {
            isDataAllowed = true;
        }
        else {
            mcrs = new ModelCursor(mdl);
            isDataAllowed = false;
        }
    }

    /**
     * The tag is shared, but the cursor is copied so that the copy and the source can advance
     * independently.
     */
    InstanciatedElement(InstanciatedElement source) {
        tag = source.tag;
        isDataAllowed = source.isDataAllowed;
        if (source.mcrs != null) {
            mcrs = new ModelCursor(source.mcrs);
        }
    }
}
