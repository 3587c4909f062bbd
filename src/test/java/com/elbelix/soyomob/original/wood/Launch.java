package com.elbelix.soyomob.original.wood;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not part of the test run): serves the configuration stand-in on a free loopback
 * port, starts the app from its manifest and prints the main screen once.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Rule
    public final AppRunner.ConfigServer mServer = new AppRunner.ConfigServer();

    @Test
    public void start() throws Exception {
        mServer.serve();
        MainActivity activity = AppRunner.launch();
        // Prints from the content root down, one visible view per line.
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            // A hidden view is skipped together with its whole subtree.
            return;
        }
        // Views without an id print no name. Text is printed for TextView and its subclasses.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
