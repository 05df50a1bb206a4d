/*
 * Walks Android view trees to find descendants of given types, compute screen positions and
 * rectangles, label a view for touch events, and judge whether a view can really be seen.
 * getAllDescendants is the shared depth-first walk that the finders and the cover check build on.
 * isVisibleToUser combines the shown state, the on-screen intersection and the cover check.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewUtils {

    public static List<GLSurfaceView> findGlSurfaceViews(View view) {
        // A non-group view yields an empty list, and the passed root is never included, only its
        // descendants.
        if (!(view instanceof ViewGroup)) {
            return new ArrayList<>();
        }

        List<GLSurfaceView> glSurfaceViews = new ArrayList<>();
        for (View descendant : getAllDescendants(view)) {
            if (descendant instanceof GLSurfaceView) {
                glSurfaceViews.add((GLSurfaceView) descendant);
            }
        }
        return glSurfaceViews;
    }

    public static float dpToPx(Context context, float dp) {
        // densityDpi divided by 160 gives the scale. For example, at 480 dpi, 10 dp becomes 30 px.
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return dp * scale;
    }

    /**
     * Pre-order depth-first walk in which each child is followed by its whole subtree before the
     * next sibling. For example, a root with children A (holding A1) and B gives A, A1, B.
     * isCoveredByOtherView compares positions in this order.
     */
    public static List<View> getAllDescendants(View view) {
        if (view == null) {
            return new ArrayList<>();
        }

        if (!(view instanceof ViewGroup)) {
            return new ArrayList<>();
        }

        ViewGroup viewGroup = (ViewGroup) view;
        List<View> result = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            result.add(child);
            result.addAll(getAllDescendants(child));
        }

        return result;
    }

    public static boolean isGlobalRectContaining(View firstView, View secondView) {
        Rect firstViewRect = new Rect();
        Rect secondViewRect = new Rect();

        // Both rectangles are the visible parts in screen coordinates, so areas clipped by
        // ancestors are left out.
        firstView.getGlobalVisibleRect(firstViewRect);
        secondView.getGlobalVisibleRect(secondViewRect);

        return firstViewRect.contains(secondViewRect);
    }

    public static boolean hasViewWithId(View viewGroup, View view) {
        // Matches by id only, so any view in the subtree, or the view itself, that shares the id
        // counts.
        return viewGroup.findViewById(view.getId()) != null;
    }

    public static Rect getRectRelativeTo(View view, ViewGroup rootView) {
        Rect newRect = new Rect();
        // The drawing rect starts in the view's own coordinates, including scroll, and is then
        // shifted into rootView's coordinates. view must be a descendant of rootView.
        view.getDrawingRect(newRect);
        rootView.offsetDescendantRectToMyCoords(view, newRect);
        return newRect;
    }

    public static List<SurfaceView> findSurfaceViews(View screen) {
        if (!(screen instanceof ViewGroup)) {
            return new ArrayList<>();
        }

        List<SurfaceView> surfaceViews = new ArrayList<>();
        for (View descendant : getAllDescendants(screen)) {
            // GLSurfaceView extends SurfaceView, so it is excluded here and returned by
            // findGlSurfaceViews instead.
            if (descendant instanceof SurfaceView && !(descendant instanceof GLSurfaceView)) {
                surfaceViews.add((SurfaceView) descendant);
            }
        }
        return surfaceViews;
    }

    public static List<TextureView> findTextureViews(View screen) {
        if (!(screen instanceof ViewGroup)) {
            return new ArrayList<>();
        }

        List<TextureView> textureViews = new ArrayList<>();
        for (View descendant : getAllDescendants(screen)) {
            if (descendant instanceof TextureView) {
                textureViews.add((TextureView) descendant);
            }
        }
        return textureViews;
    }

    /**
     * Tries, in order, the resource entry name of the id, the content description, a TextView's
     * text and an EditText's hint, stopping at the first non-empty value. The type says which
     * source supplied the label, or NONE if every source was empty.
     */
    public static Pair<TouchEvent.PropertyType, String> getViewLabel(View view) {
        String label = null;
        TouchEvent.PropertyType propertyType = TouchEvent.PropertyType.NONE;

        try {
            // getResourceEntryName throws for ids that are not in resources. The catch leaves
            // label null so the next source is tried.
            if (view.getId() != View.NO_ID) {
                label = view.getResources().getResourceEntryName(view.getId());
                propertyType = resolveProperty(label, TouchEvent.PropertyType.ID);
            }
        } catch (Exception ignored) {
        }

        if (StringUtils.isNullOrEmpty(label)) {
            label = view.getContentDescription() != null ? view.getContentDescription().toString() : "";
            propertyType = resolveProperty(label, TouchEvent.PropertyType.CONTENT_DESCRIPTION);
        }

        if (StringUtils.isNullOrEmpty(label) && view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            label = text;
            propertyType = resolveProperty(label, TouchEvent.PropertyType.TEXT);
        }

        // An EditText is also a TextView, so its text was already tried above. The hint is used
        // only when that text is empty.
        if (StringUtils.isNullOrEmpty(label) && view instanceof EditText) {
            String hint = ((TextView) view).getHint() != null ? ((TextView) view).getHint().toString() : "";
            label = hint;
            propertyType = resolveProperty(label, TouchEvent.PropertyType.HINT);
        }

        return new Pair<>(propertyType, label);
    }

    private static TouchEvent.PropertyType resolveProperty(String property,
                                                           TouchEvent.PropertyType propertyType) {
        return StringUtils.isNullOrEmpty(property) ? TouchEvent.PropertyType.NONE : propertyType;
    }

    public static int getScreenX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static boolean isVisibleOnScreen(View view) {
        Rect globalRect = new Rect();
        view.getGlobalVisibleRect(globalRect);

        // Compares against the full display size from system resources. intersect also shrinks
        // globalRect in place, but only the boolean is used.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Rect screenRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);

        return globalRect.intersect(screenRect);
    }

    /**
     * A view counts as covering when four things hold. It must lack the target's id in its own
     * subtree, its visible rect must contain the target's, it must come later in the pre-order
     * list, and it must be fully opaque with a background.
     */
    public static boolean isCoveredByOtherView(View targetView) {
        View rootView = targetView.getRootView();
        List<View> children = getAllDescendants(rootView);

        for (View view : children) {
            int viewPosition = children.indexOf(view);
            int targetPosition = children.indexOf(targetView);

            // The id test excludes ancestors of the target, since their subtree holds its id. A
            // full-screen container around the target therefore never counts as covering it.
            if (!hasViewWithId(view, targetView) && isGlobalRectContaining(view, targetView)
                    && viewPosition > targetPosition && view.getAlpha() == 1 && view.getBackground() != null) {
                return true;
            }
        }

        return false;
    }

    public static boolean isVisibleToUser(View view) {
        // The checks stop at the first failure, so the full-tree cover scan runs only for a shown
        // view whose rect meets the screen.
        return view != null
                && view.isShown()
                && isVisibleOnScreen(view)
                && !isCoveredByOtherView(view);
    }

}
