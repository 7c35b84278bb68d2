// The start: launches HomeView, the launcher activity, under Robolectric (its host) as a device
// would, against the server replacement; prints what the screen shows and saves screenshots
// under target/. Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package com.norromex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norromex.magic.HomeView;
import com.norromex.magic.R;
import com.norromex.magic.TabFragmentBase;
import com.norromex.magic.dal.GifCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.prepare();
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        wait(home);
        show(home, "first launch", "target/start-intro.png");
        home.findViewById(R.id.skip_btn).performClick();
        wait(home);
        show(home, "after the intro", "target/start.png");
    }

    /**
     * Unlike on a device, time passes here only when told. Each of the three rounds calls
     * Device.settle and then moves Robolectric's main-looper clock ahead by 500 ms. Work posted to
     * run within about 1.5 s in total gets run, and work due later does not.
     */
    static void wait(Activity activity) throws Exception {
        for (int i = 0; i < 3; i++) {
            Device.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @SuppressWarnings("unchecked")
    static void show(HomeView home, String title, String png) throws Exception {
        System.out.println("=== " + title + " ===");
        Field items = TabFragmentBase.class.getDeclaredField("mItems");
        items.setAccessible(true);
        List<GifCategory> cates = (List<GifCategory>) items.get(home.mTabFragment);
        StringBuilder tabs = new StringBuilder();
        for (GifCategory cate : cates) {
            tabs.append(cate.chName).append(cate.isFreeOrBought() ? "" : " (locked)").append(" | ");
        }
        int rows = ((ListView) home.findViewById(R.id.listview)).getAdapter().getCount();
        tabs.append(rows > cates.size() + 1 ? "[More] | [Ads]" : "[More]");
        System.out.println("Tabs: " + tabs);
        View root = home.getWindow().getDecorView();
        print(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
