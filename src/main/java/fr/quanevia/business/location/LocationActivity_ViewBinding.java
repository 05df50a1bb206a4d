/*
 * Connects LocationActivity to its inflated layout: the constructor looks up each view by id,
 * stores it in the activity's field, and hooks the tappable ones to the activity's handlers, and
 * unbind undoes all of it. A missing view, or one of the wrong type, stops binding at once with an
 * exception naming the field. The ten tappable views are also kept here, since unbind needs them
 * to remove their listeners after the activity's fields are cleared. The binding is single-use:
 * after unbind, a second unbind throws.
 */
package fr.quanevia.business.location;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.business.pois.create.CreatePoiLayout;
import fr.quanevia.business.pois.create.CreatePoiSelectTypeLayout;
import fr.quanevia.business.pois.display.POILayout;
import fr.quanevia.business.pois.filters.MapFiltersLayout;
import fr.quanevia.views.LocationCreateSelectView;

/**
 * Binds LocationActivity's views and clicks, written in the form ButterKnife's processor generates.
 */
public class LocationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null is how unbind tells that the bindings
   * are already gone.
   */
  private LocationActivity target;

  /**
   * Each listener view field is named after the handler it triggers, not the view, and is kept
   * only so unbind can detach the listener.
   */
  private View onPlaceClickedView;

  private View onPlaceRemoveClickedView;

  private View mediumAddressView;

  private View mediumGeolocView;

  private View backView;

  private View moreView;

  private View reportPoiView;

  private View deletePoiView;

  private View cancelMenuPoiView;

  private View locateMeView;

  /**
   * Fields are assigned one by one, so a lookup that throws leaves the activity's earlier fields
   * set and the later ones untouched.
   */
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, when R.id.layout is absent from source or is not a CoordinatorLayout.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", CoordinatorLayout.class);
    target.createSelect = Utils.findRequiredViewAsType(source, R.id.createSelect, "field 'createSelect'", LocationCreateSelectView.class);
    // Clickable views are fetched as plain View first, so the same reference can be cast into the
    // activity's field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.locateMe, "field 'locateMe' and method 'locateMe'");
    target.locateMe = Utils.castView(view, R.id.locateMe, "field 'locateMe'", ImageView.class);
    locateMeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls locateMe once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.locateMe();
      }
    });
    // locateMeHint only gets a field; tapping it does nothing through this binding.
    target.locateMeHint = Utils.findRequiredViewAsType(source, R.id.locateMeHint, "field 'locateMeHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // more, back, mediumAddress and the other tappable views follow the same three steps: find
        // as View, cast into the field, attach a debounced listener.
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    // filters is bound as MapFiltersLayout, so the view under that id must be that class or a
    // subclass.
    target.filters = Utils.findRequiredViewAsType(source, R.id.filters, "field 'filters'", MapFiltersLayout.class);
    view = Utils.findRequiredView(source, R.id.mediumAddress, "field 'mediumAddress' and method 'mediumAddress'");
    target.mediumAddress = Utils.castView(view, R.id.mediumAddress, "field 'mediumAddress'", CardView.class);
    mediumAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mediumAddress();
      }
    });
    // The id and field are spelled mediumGelocation while the handler is mediumGeoloc; the quoted
    // strings only feed error messages, so they name both as they stand.
    view = Utils.findRequiredView(source, R.id.mediumGelocation, "field 'mediumGelocation' and method 'mediumGeoloc'");
    target.mediumGelocation = Utils.castView(view, R.id.mediumGelocation, "field 'mediumGelocation'", CardView.class);
    mediumGeolocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mediumGeoloc();
      }
    });
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", LinearLayout.class);
    target.placeImage = Utils.findRequiredViewAsType(source, R.id.placeImage, "field 'placeImage'", ImageView.class);
    target.placeTitle = Utils.findRequiredViewAsType(source, R.id.placeTitle, "field 'placeTitle'", TextView.class);
    // placeCta is the tappable part of the place row and runs onPlaceClicked; place, placeImage
    // and placeTitle take no clicks here.
    view = Utils.findRequiredView(source, R.id.placeCta, "field 'placeCta' and method 'onPlaceClicked'");
    target.placeCta = Utils.castView(view, R.id.placeCta, "field 'placeCta'", TextView.class);
    onPlaceClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlaceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.placeRemove, "field 'placeRemove' and method 'onPlaceRemoveClicked'");
    target.placeRemove = Utils.castView(view, R.id.placeRemove, "field 'placeRemove'", TextView.class);
    onPlaceRemoveClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlaceRemoveClicked();
      }
    });
    // The bottom sheet views are plain field bindings; bottomSheetCta gets no listener from this
    // binding.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", RelativeLayout.class);
    target.bottomSheetPicture = Utils.findRequiredViewAsType(source, R.id.bottomSheetPicture, "field 'bottomSheetPicture'", ImageView.class);
    target.bottomSheetInfo = Utils.findRequiredViewAsType(source, R.id.bottomSheetInfo, "field 'bottomSheetInfo'", TextView.class);
    target.bottomSheetTitle = Utils.findRequiredViewAsType(source, R.id.bottomSheetTitle, "field 'bottomSheetTitle'", TextView.class);
    target.bottomSheetDescription = Utils.findRequiredViewAsType(source, R.id.bottomSheetDescription, "field 'bottomSheetDescription'", TextView.class);
    target.bottomSheetCta = Utils.findRequiredViewAsType(source, R.id.bottomSheetCta, "field 'bottomSheetCta'", TextView.class);
    target.bottomSheetCtaIcn = Utils.findRequiredViewAsType(source, R.id.bottomSheetCtaIcn, "field 'bottomSheetCtaIcn'", ImageView.class);
    target.bottomSheetUnread = Utils.findRequiredViewAsType(source, R.id.bottomSheetUnread, "field 'bottomSheetUnread'", TextView.class);
    target.poiBottomSheet = Utils.findRequiredViewAsType(source, R.id.poiBottomSheet, "field 'poiBottomSheet'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.poi = Utils.findRequiredViewAsType(source, R.id.poi, "field 'poi'", POILayout.class);
    target.poiMenuLayout = Utils.findRequiredViewAsType(source, R.id.poiMenuLayout, "field 'poiMenuLayout'", RelativeLayout.class);
    // poiMenuBack runs cancelMenuPoi, so its stored view is cancelMenuPoiView.
    view = Utils.findRequiredView(source, R.id.poiMenuBack, "field 'poiMenuBack' and method 'cancelMenuPoi'");
    target.poiMenuBack = Utils.castView(view, R.id.poiMenuBack, "field 'poiMenuBack'", ImageView.class);
    cancelMenuPoiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelMenuPoi();
      }
    });
    target.poiMenuHolder = Utils.findRequiredViewAsType(source, R.id.poiMenuHolder, "field 'poiMenuHolder'", CardView.class);
    view = Utils.findRequiredView(source, R.id.poiMenuReport, "field 'poiMenuReport' and method 'reportPoi'");
    target.poiMenuReport = Utils.castView(view, R.id.poiMenuReport, "field 'poiMenuReport'", TextView.class);
    reportPoiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reportPoi();
      }
    });
    // poiMenuNotifications, unlike the report and delete entries beside it in this list, gets no
    // click handler here.
    target.poiMenuNotifications = Utils.findRequiredViewAsType(source, R.id.poiMenuNotifications, "field 'poiMenuNotifications'", TextView.class);
    view = Utils.findRequiredView(source, R.id.poiMenuDelete, "field 'poiMenuDelete' and method 'deletePoi'");
    target.poiMenuDelete = Utils.castView(view, R.id.poiMenuDelete, "field 'poiMenuDelete'", TextView.class);
    deletePoiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deletePoi();
      }
    });
    // Typed as plain View, so whatever widget the separator id names will cast.
    target.poiMenuDeleteSeparator = Utils.findRequiredViewAsType(source, R.id.poiMenuDeleteSeparator, "field 'poiMenuDeleteSeparator'", View.class);
    target.createPoi = Utils.findRequiredViewAsType(source, R.id.createPoi, "field 'createPoi'", CreatePoiLayout.class);
    target.createPoiType = Utils.findRequiredViewAsType(source, R.id.createPoiType, "field 'createPoiType'", CreatePoiSelectTypeLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then.
   */
  @Override
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails the null check above.
    this.target = null;

    // Nulling every field means the activity keeps no reference into the layout once unbound.
    target.layout = null;
    target.createSelect = null;
    target.locateMe = null;
    target.locateMeHint = null;
    target.more = null;
    target.back = null;
    target.filters = null;
    target.mediumAddress = null;
    target.mediumGelocation = null;
    target.place = null;
    target.placeImage = null;
    target.placeTitle = null;
    target.placeCta = null;
    target.placeRemove = null;
    target.bottomSheet = null;
    target.bottomSheetPicture = null;
    target.bottomSheetInfo = null;
    target.bottomSheetTitle = null;
    target.bottomSheetDescription = null;
    target.bottomSheetCta = null;
    target.bottomSheetCtaIcn = null;
    target.bottomSheetUnread = null;
    target.poiBottomSheet = null;
    target.loading = null;
    target.poi = null;
    target.poiMenuLayout = null;
    target.poiMenuBack = null;
    target.poiMenuHolder = null;
    target.poiMenuReport = null;
    target.poiMenuNotifications = null;
    target.poiMenuDelete = null;
    target.poiMenuDeleteSeparator = null;
    target.createPoi = null;
    target.createPoiType = null;

    // Each anonymous listener captured the activity through the final target parameter, so
    // removing it is what stops the views from still reaching the activity after this.target is
    // cleared.
    onPlaceClickedView.setOnClickListener(null);
    onPlaceClickedView = null;
    onPlaceRemoveClickedView.setOnClickListener(null);
    onPlaceRemoveClickedView = null;
    mediumAddressView.setOnClickListener(null);
    mediumAddressView = null;
    mediumGeolocView.setOnClickListener(null);
    mediumGeolocView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    reportPoiView.setOnClickListener(null);
    reportPoiView = null;
    deletePoiView.setOnClickListener(null);
    deletePoiView = null;
    cancelMenuPoiView.setOnClickListener(null);
    cancelMenuPoiView = null;
    // locateMeView is bound first but released last; the order of these removals does not matter,
    // since each only touches its own view.
    locateMeView.setOnClickListener(null);
    locateMeView = null;
  }
}
