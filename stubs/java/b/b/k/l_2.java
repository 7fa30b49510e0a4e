// Stand-in for the support library's activity base class, which Spin2 names by its shrunk name b.b.k.l_2:
// a plain Activity with only the back dispatcher `e` that Spin2 calls.
package b.b.k;

import android.app.Activity;

public class l_2 extends Activity {
    public final BackDispatcher e = new BackDispatcher();

    public class BackDispatcher {
        /** The activity's default back action. */
        public void a() {
            l_2.super.onBackPressed();
        }
    }
}
