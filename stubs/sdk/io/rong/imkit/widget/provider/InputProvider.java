// Stand-in for the IM kit's input provider: a part of the conversation input, bound to the
// conversation screen that shows it. ExtendProvider is one button under the input.
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;

public abstract class InputProvider {
    private final RongContext context;
    private ConversationFragment currentFragment;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public ConversationFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(ConversationFragment fragment) {
        currentFragment = fragment;
    }

    /** The result comes back to onActivityResult of this provider. */
    protected void startActivityForResult(Intent intent, int requestCode) {
        currentFragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        /** The text of this extension's button. */
        public abstract String getTitle();

        public abstract void onPluginClick(View view);
    }
}
