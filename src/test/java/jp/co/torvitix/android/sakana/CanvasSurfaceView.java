package jp.co.torvitix.android.sakana;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part that Robolectric leaves out: a surface whose holder hands out a Canvas over a
 * Bitmap of the size it was created at, so that the game loop really draws.
 */
@Implements(SurfaceView.class)
public class CanvasSurfaceView extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public Holder holder() {
        return holder;
    }

    public static class Holder extends FakeSurfaceHolder {
        public volatile Bitmap screen;
        /** Runs on the loop's thread each time it asks for a canvas, before it takes the lock. */
        public volatile Runnable onLock;

        /** surfaceCreated, then surfaceChanged at the given size, as the window system calls them. */
        public void create(int width, int height) {
            screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
            }
            emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
        }

        /** surfaceDestroyed, as the window system calls it when the activity goes to the background. */
        public void destroy() {
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceDestroyed(this);
            }
            screen = null;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            Runnable hook = onLock;
            if (hook != null) {
                hook.run();
            }
            return screen == null ? null : new Canvas(screen);
        }
    }
}
