package androidx.lifecycle.viewmodel.savedstate;

/**
 * Resource identifiers of the view model saved state library.
 */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int view_tree_saved_state_registry_owner = 0x7f0b04c9;

        public static final int view_tree_view_model_store_owner = 0x7f0b04ca;
    }

}
