/*
 * Shows a draggable floating logo in a window added through a WindowManager, snaps it to the left
 * or right screen edge, and swaps it for a side menu view when tapped. The logo and both menu
 * views share one touch listener. A touch down stops any snap and the idle countdown. A move drags
 * the window once it passes a quarter of the logo width. A release picks a side from the release x
 * and starts a one-second snap animation. The animation, the idle timer, switchView and
 * updateLayout all read and write isMoving and menuAttached, which decide whether a tap toggles
 * the menu and whether the settle callback fires. The side and y position are kept in PrefsStore
 * under "floatLogo", and subclasses supply the views and react through the abstract callbacks.
 */
package app.zalrevan;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.session.DeviceUtil;
import app.session.PrefsStore;
import app.session.ResourceUtil;
import app.session.TaskExecutor2;

/**
 * 小球的抽象类
 */
public abstract class FloatLogoWindow {

    /**
     * These values are also what hide() stores under "hintLocation"; the two-argument constructor
     * treats any nonzero stored value as the right side.
     */
    protected static final int SIDE_LEFT = 0;
    protected static final int SIDE_RIGHT = 1;
    /**
     * Built by createLogoView in the constructor; switchView swaps it in the window with leftView
     * or rightView, all sharing layoutParams.
     */
    protected ViewGroup logoView;
    private View leftView;
    private View rightView;

    /**
     * updateLayout clamps y to these margins; within this class they are only ever set to 0.
     */
    private int topMargin = 0;
    private int bottomMargin = 0;
    private WindowManager windowManager;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Set by updateLayout and edgeSnapTask, and cleared on touch down, small moves, snap end or
     * cancel, hide and refresh; while true, switchView returns early and the idle settle callback
     * is skipped.
     */
    private boolean isMoving = false;
    private WindowManager.LayoutParams layoutParams;
    private boolean activityWindow = false;
    /**
     * Used both as the right-edge x and, halved, as the midpoint that decides which side a release
     * snaps to.
     */
    private int screenWidth;
    private int screenHeight;

    // 按下时触点的屏幕纵坐标减去小球高度的一半
    private int touchOffsetY = 0;
    /**
     * 按压位置（相对小球）
     */
    private float downX;
    private float downY;
    /**
     * 按压位置（相对屏幕），用来判断是否是点击事件
     */
    private float downRawX;
    private float downRawY;
    /**
     * Latest raw touch point; it is also set on touch down, so a tap with no move events is judged
     * by where it went down.
     */
    private float rawX;
    private float rawY;

    /**
     * Starts once the logo settles and runs for 2 s. When it finishes it reports a snap to the
     * current side, unless the logo is moving or a side menu is attached.
     */
    private CountDownTimer idleTimer;

    /**
     * Current value of snapAnimator; each snap step moves x by this amount, not to it, so the
     * per-frame move grows as the animation runs.
     */
    private int animStep;

    protected abstract void onLogoPressed(int side, View logo);

    protected abstract void onLeftSnapped(View logo);

    protected abstract void onRightSnapped(View logo);

    protected abstract ViewGroup createLogoView();

    protected abstract View createLeftView();

    protected abstract View createRightView();

    protected abstract void onRightViewAttached(View rightView);

    protected abstract void onLeftViewAttached(View leftView);

    protected abstract void onLogoShown(View logo);

    /**
     * shrinkPortion is 0 at either screen edge and 1 at the horizontal centre; immediate is true
     * for the settle and snap reports and false during a drag.
     */
    protected abstract void onLogoMoved(View logo, boolean isMoving, boolean immediate, float shrinkPortion);

    protected abstract void onSideLeft();

    protected abstract void onSideRight();

    protected abstract void onDetached();

    /**
     * SIDE_LEFT or SIDE_RIGHT; picks which menu view switchView attaches, which way snapToEdge
     * moves x, and which snapped callback the idle timer fires.
     */
    protected int side;

    /**
     * Returning true for every action keeps the rest of the gesture coming to this view; CANCEL is
     * handled like UP, so an interrupted drag still snaps.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    onTouchUp();
                    break;
                default:
                    break;
            }
            return true;
        }

    };

    /**
     * Replaced with a new animator on every release and null until the first one.
     */
    ValueAnimator snapAnimator = null;

    private int savedSide;

    /**
     * The create*View factories are called from here, before subclass field initializers run. side
     * is still SIDE_LEFT during initLayout, so x starts at 0; the other constructor moves it when
     * it picks the right side.
     */
    protected FloatLogoWindow(Activity activity, int size) {
        this.activity = activity;
        this.popup = new HideBarPopup(activity);
        savedSide = SIDE_LEFT;
        side = SIDE_LEFT;

        initLayout(size);
        initTimer();
        initViews();
        topMargin = 0;
    }

    /**
     * True while leftView or rightView is in the window instead of the logo; drags, the idle
     * countdown and updateLayout's window update are suppressed then.
     */
    private boolean menuAttached = false;

    protected FloatLogoWindow(Activity activity, int location, int size) {

        this(activity, size);
        // Example: nothing saved and location 1 makes loadInt return 1, so the logo goes right
        // with x = screenWidth; a saved 0 overrides location 1 and keeps it left.
        savedSide = location;

        // 按保存过的位置贴边，未保存过时使用传入的位置
        if (loadInt("hintLocation", location) != 0) {
            side = SIDE_RIGHT;
            layoutParams.x = screenWidth;
        } else {
            side = SIDE_LEFT;
        }
    }

    /**
     * Uses activity, which is why the constructor assigns it before calling initLayout.
     */
    private int loadInt(String key, int defaultValue) {

        return PrefsStore.getInstance().getInt(activity.getApplicationContext(),
                "floatLogo", key, defaultValue);
    }

    public void saveInt(String key, int value) {

        if (activity == null) {
            return;
        }

        PrefsStore.getInstance().putInt(activity.getApplicationContext(), "floatLogo", key, value);
    }

    /**
     * Runs before the views exist, so it only fills layoutParams and the screen size; the logo is
     * not added until show().
     */
    private void initLayout(int size) {

        layoutParams = new WindowManager.LayoutParams();

        if (activity instanceof Activity) {
            windowManager = activity.getWindowManager();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            activityWindow = true;
        } else {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            activityWindow = false;
        }

        // 获取到屏幕的尺寸用于初始化及换算
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        // Width comes from the chosen windowManager's display and height from the Activity's
        // display, both read once here and not updated afterwards.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = outSize.y;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // FLAG_NOT_FOCUSABLE leaves key input with the window beneath the logo.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        if (size <= 0) {
            // 未指定时默认取屏幕高度的六分之一
            size = (outSize.y / 2) / 3;
        }

        // The default size makes an empty store fall through to y = size below.
        int locationY = loadInt("locationY", size);

        if (side == SIDE_LEFT) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = screenWidth;
        }

        // A saved 0 or a value equal to size both give y = size; for example, with size 500, a
        // saved 0 yields y 500 and a saved 800 yields y 800.
        if (locationY != 0 && locationY != size) {
            layoutParams.y = locationY;
        } else {
            layoutParams.y = size;
        }

        layoutParams.alpha = 1.0f;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void onTouchDown(MotionEvent event) {
        isMoving = false;
        // A snap still running from the last release stops here, before the timer it restarts
        // is cancelled.
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        idleTimer.cancel();
        onLogoPressed(side, logoView);

        // 无论是绝对位置还是相对小球的位置都一并取出来计算
        downX = event.getX();
        downY = event.getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        rawX = event.getRawX();
        rawY = event.getRawY();

        // Example: raw y 400 with a 100 px logo gives 350; onTouchUp saves this as locationY when
        // a drag ends near the top.
        touchOffsetY = (int) event.getRawY() - logoView.getHeight() / 2;
    }

    private void onTouchMove(MotionEvent event) {
        // An open menu does not drag; only the release, which can toggle it back, is handled.
        if (menuAttached) {
            return;
        }
        if (logoView != null) {
            logoView.setAlpha(1);
        }
        rawX = event.getRawX();
        rawY = event.getRawY();

        //如果X或Y方向移动距离大于logoView的宽度四分之一则认为进行了移动
        boolean isMoved = Math.abs(rawX - downRawX) > logoView.getWidth() / 4;
        // Both axes use the width; a 120 px wide logo must move more than 30 px to count as a
        // drag.
        isMoved |= Math.abs(rawY - downRawY) > logoView.getWidth() / 4;

        // 如果移动了，则执行悬浮球的运动
        if (isMoved) {

            // The popup is shown for the drag and dismissed on release; onTouchUp reads whether it
            // is showing to tell a drag from a tap.
            popup.show(getActivity());
            // Subtracting downX keeps the point first touched under the finger horizontally.
            layoutParams.x = (int) (rawX - downX);

            layoutParams.y = (int) (rawY - downY) - logoView.getHeight() / 2;

            updateLayout();

            // 按距离左右边缘的远近计算比例：贴边为0，位于屏幕水平中心为1
            double maxDistance = screenWidth / 2;

            // Example: screenWidth 1080 gives maxDistance 540; x 270 yields (540 - 270) / 540 =
            // 0.5, and x 0 yields 0.
            float portion = (float) ((maxDistance - Math.abs(layoutParams.x - maxDistance)) / maxDistance);

            onLogoMoved(logoView, isMoving, false, portion);

        } else {
            // Staying inside the threshold reports an immediate, unshrunk state.
            isMoving = false;
            onLogoMoved(logoView, isMoving, true, 0);
        }
    }

    private void onTouchUp() {

        // 根据抬起位置决定贴左边还是右边
        if (rawX < screenWidth / 2) {
            side = SIDE_LEFT;
            onSideLeft();
        } else {
            side = SIDE_RIGHT;
            onSideRight();
        }

        // The animator counts up to 64 over 1000 ms, and each update posts edgeSnapTask to the
        // main thread, so snapToEdge runs once per frame with a growing step.
        snapAnimator = ValueAnimator.ofInt(64);
        snapAnimator.setInterpolator(interpolator);
        snapAnimator.setDuration(1000);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animStep = (int) animator.getAnimatedValue();
                TaskExecutor2.getInstance().postToMain(edgeSnapTask);
            }
        });
        snapAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clamps x back into 0..screenWidth in case the last step overshot the edge.
                if (layoutParams.x < 0) {
                    layoutParams.x = 0;
                } else if (Math.abs(layoutParams.x) > screenWidth) {
                    layoutParams.x = screenWidth;
                }
                updateLayout();
                isMoving = false;
                onLogoMoved(logoView, false, true, 0);
                // A cancel has just started the timer too: one countdown runs, not two.
                idleTimer.cancel();
                idleTimer.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (layoutParams.x < 0) {
                    layoutParams.x = 0;
                } else if (Math.abs(layoutParams.x) > screenWidth) {
                    layoutParams.x = screenWidth;
                }
                updateLayout();
                isMoving = false;
                onLogoMoved(logoView, false, true, 0);
                idleTimer.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        if (!snapAnimator.isRunning()) {
            snapAnimator.start();
        }

        // 动了一定距离就不认为是点击事件，做动画即可
        boolean noMove = Math.abs(rawX - downRawX) <= logoView.getWidth() / 5;
        noMove = noMove && Math.abs(rawY - downRawY) <= logoView.getHeight() / 5;
        // 不移动的才认为是点击事件，切换布局
        if (noMove) {
            // isMoving is still false here after a plain tap, because edgeSnapTask only runs later
            // from the posted update, so switchView toggles the menu.
            switchView();
        } else {
            isMoving = false;
        }

        // After a drag, releasing with y above 60 dp hides the logo; below Q the status bar height
        // is subtracted, so at density 3 with a 72 px bar the limit is 180 - 72 = 108 px.
        if (popup.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ResourceUtil.dpToPx(getContext(), 60f) > layoutParams.y) {
                    hide();
                    // hide() has just saved layoutParams.y; this overwrites it with the y from
                    // where the drag began, so the next start uses that position.
                    saveInt("locationY", touchOffsetY);
                    layoutParams.y = touchOffsetY;
                }
            } else {
                if ((ResourceUtil.dpToPx(getContext(), 60f) - DeviceUtil.getStatusBarHeight(
                        getContext())) > layoutParams.y) {
                    hide();
                    saveInt("locationY", touchOffsetY);
                    layoutParams.y = touchOffsetY;
                }
            }
        }
        popup.dismiss();
    }

    private void initViews() {
        logoView = createLogoView();
        leftView = createLeftView();
        rightView = createRightView();

        if (logoView == null) {
            throw new IllegalArgumentException("Must impl GetViewCallback or impl " + getClass().getSimpleName() +
                    "and make getLogoView() not return null !");
        }

        // The menu views share the listener, so a release on an open menu runs onTouchUp and can
        // switch back to the logo.
        logoView.setOnTouchListener(touchListener);
        leftView.setOnTouchListener(touchListener);
        rightView.setOnTouchListener(touchListener);
    }

    private void initTimer() {
        // Counts 2 s with 10 ms ticks; each tick cancels the countdown if a menu has been attached
        // meanwhile.
        idleTimer = new CountDownTimer(2000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (menuAttached) {
                    idleTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (menuAttached) {
                    idleTimer.cancel();
                    return;
                }
                // The callback is skipped if a drag or snap has set isMoving since the timer
                // started.
                TaskExecutor2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (isMoving) {
                            return;
                        }
                        if (side == SIDE_LEFT) {
                            onLeftSnapped(logoView);
                        } else {
                            onRightSnapped(logoView);
                        }
                    }
                });
            }
        };
    }

    /**
     * isMoving is set to true here, which blocks switchView and the settle callback until it is
     * cleared. y is clamped to topMargin or the bottom edge. Nothing is applied while a menu is
     * attached, because the logo is not added then.
     */
    private void updateLayout() {
        isMoving = true;

        try {
            if (!menuAttached) {
                // Example: with a 100 px logo, y 40 gives 40 - 50 <= 0, so y becomes topMargin.
                if (layoutParams.y - (logoView.getHeight() / 2) <= 0) {
                    layoutParams.y = topMargin;
                    isMoving = true;
                } else if (layoutParams.y + logoView.getHeight() >= screenHeight) {
                    layoutParams.y = screenHeight - logoView.getHeight() - bottomMargin;
                    isMoving = true;
                }
                // updateViewLayout throws when the logo is not in the window, for example after
                // hide(); the catch only prints it.
                windowManager.updateViewLayout(logoView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hide() {
        //hide后记录当前位置
        saveInt("hintLocation", side);
        saveInt("locationY", layoutParams.y);

        if (logoView != null) {
            logoView.clearAnimation();
        }

        try {
            idleTimer.cancel();
            if (menuAttached) {
                // Removes whichever view is currently in the window; if removal throws, the flag
                // resets and onDetached are skipped.
                windowManager.removeViewImmediate(side == SIDE_LEFT ? leftView : rightView);
            } else {
                windowManager.removeViewImmediate(logoView);
            }
            menuAttached = false;
            isMoving = false;
            onDetached();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }
    public Context getContext() {
        return activity.getApplicationContext();
    }

    public boolean isActivityWindow() {
        return activityWindow;
    }

    /**
     * Only layoutParams change here; the window picks up the new x at the next addView or
     * updateLayout.
     */
    public void setSide(int side) {
        savedSide = side;
        this.side = side;
        if (side == SIDE_LEFT) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = screenWidth;
        }
    }


    /**
     * 切换小球和另一边布局的显示
     */
    public void switchView() {
        // Ignored while a drag or snap has marked the logo moving.
        if (isMoving) {
            return;
        }

        // The side menu reuses the logo's layoutParams. menuAttached flips even if addView threw.
        if (!menuAttached) {

            try {
                windowManager.removeViewImmediate(logoView);
                if (side == SIDE_RIGHT) {
                    windowManager.addView(rightView, layoutParams);
                    onRightViewAttached(rightView);
                } else {
                    windowManager.addView(leftView, layoutParams);
                    onLeftViewAttached(leftView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The countdown stays off while the menu is open and restarts when the logo returns.
            menuAttached = true;
            idleTimer.cancel();
        } else {
            try {
                windowManager.removeViewImmediate(side == SIDE_LEFT ? leftView : rightView);
                windowManager.addView(logoView, layoutParams);
                onLogoShown(logoView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            menuAttached = false;
            idleTimer.start();
        }

    }

    public void setVerticalPercent(int portion) {
        if (portion != -1) {
            // portion counts from the bottom and uses integer division; for example, height 1920
            // and portion 25 give (1920 / 100) * 75 = 19 * 75 = 1425.
            layoutParams.y = (screenHeight / 100) * (100 - portion);
        } else {
            // The value -1, which FloatManager uses when no height is configured, puts y at 0.
            if (portion == 0) {
                layoutParams.y = screenHeight;
            } else {
                layoutParams.y = 0;
            }
        }
    }

    /**
     * 恢复不透明并重新开始贴边计时
     */
    public void refresh() {
        if (idleTimer != null) {
            if (logoView != null) {
                logoView.setAlpha(1f);
            }
            isMoving = false;
            idleTimer.cancel();
            // Calls onLogoPressed with the current side, as a touch down does, before restarting
            // the 2 s countdown.
            onLogoPressed(side, logoView);
            idleTimer.start();
        }
    }

    public void show() {
        try {
            if (windowManager != null && layoutParams != null && logoView != null) {
                // The side callback runs before addView, so a subclass can set up the logo for
                // that side before it appears.
                if (side == SIDE_LEFT) {
                    onSideLeft();
                } else {
                    onSideRight();
                }
                // addView throws if the logo is already in the window; the catch then also skips
                // starting the countdown, which is why callers hide() before show().
                windowManager.addView(logoView, layoutParams);
            }
            if (idleTimer != null) {
                idleTimer.start();
            } else {
                initTimer();
                idleTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable edgeSnapTask = new Runnable() {
        @Override
        public void run() {
            // Marks the logo moving for the whole snap so a tap cannot open the menu mid-animation.
            isMoving = true;
            snapToEdge();
        }
    };

    /**
     * Shown while dragging and dismissed on release; onTouchUp treats "showing" as meaning a drag
     * took place.
     */
    private HideBarPopup popup;

    /**
     * Each call moves x one step toward the chosen edge. Example on the left: x 100 with steps 30,
     * 40 and 50 gives 70, 30 and then -20; the next call sees -20, clamps x to 0 and cancels the
     * animator, which runs its cancel and end listeners to settle and restart the countdown.
     */
    private void snapToEdge() {

        int x = layoutParams.x;

        //执行贴靠工作
        if (x > 0 && x < screenWidth) {
            // 贴靠时动画进行
            if (side == SIDE_LEFT) {
                layoutParams.x = x - animStep;
            } else {
                layoutParams.x = x + animStep;
            }
            updateLayout();
            onLogoMoved(logoView, false, true, 0);
        } else {
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            } else if (Math.abs(layoutParams.x) > screenWidth) {
                layoutParams.x = screenWidth;
            }
            if (snapAnimator.isRunning()) {
                snapAnimator.cancel();
            }
            updateLayout();
            isMoving = false;
        }
    }

}
