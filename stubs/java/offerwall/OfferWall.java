// Stand-in for the offer wall, an ad service that pays points for offers taken (not rebuilt).
// It has no offers: showing it says so, and it earns no points. Only a test's own call to
// awardPoints gives points, which takePoints then hands over once.
package offerwall;

import android.app.AlertDialog;
import android.content.Context;

public class OfferWall {
    private static int pendingPoints = 0;

    public static void show(Context context, int wallMode) {
        new AlertDialog.Builder(context).setMessage("暂无任务 (wall " + wallMode + ")").setPositiveButton("OK", null).show();
    }

    public static synchronized int takePoints(Context context) {
        int points = pendingPoints;
        pendingPoints = 0;
        return points;
    }

    public static synchronized void awardPoints(int points) {
        pendingPoints += points;
    }
}
