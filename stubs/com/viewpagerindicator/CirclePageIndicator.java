// Stand-in for JakeWharton ViewPagerIndicator's CirclePageIndicator (served only as an apklib with no classes): one dot a page, the current one filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 3f;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public int getFillColor() { return fillPaint.getColor(); }
    public void setFillColor(int color) { fillPaint.setColor(color); invalidate(); }
    public int getPageColor() { return pagePaint.getColor(); }
    public void setPageColor(int color) { pagePaint.setColor(color); invalidate(); }
    public int getStrokeColor() { return strokePaint.getColor(); }
    public void setStrokeColor(int color) { strokePaint.setColor(color); invalidate(); }
    public float getStrokeWidth() { return strokePaint.getStrokeWidth(); }
    public void setStrokeWidth(float width) { strokePaint.setStrokeWidth(width); invalidate(); }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; invalidate(); }

    /**
     * The library's indicator throws when the pager has no adapter; this stub accepts such a pager
     * and draws no dots until an adapter is set.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (count() * radius * 3 + getPaddingLeft() + getPaddingRight());
        int h = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float step = radius * 3;
        float left = (getWidth() - count * step) / 2f + radius * 1.5f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
            if (strokePaint.getStrokeWidth() > 0) canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    /**
     * Empty here, so the filled dot jumps only when a page is selected; the library's indicator
     * moves it along with the scroll unless snap is set.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override public void onPageScrollStateChanged(int state) { }
}
