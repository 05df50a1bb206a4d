/*
 * Binds the name_gender_filter layout: a ConstraintLayout root with a header, a text field, three
 * gender choice views and a barrier, a range slider with its text, two section titles, and a
 * ScrollView with a content container. inflate builds the detached tree and passes it to bind.
 * bind resolves all twelve children in a fixed order and throws on the first missing one. The
 * returned object only holds references, and reading or updating slider and field values is left
 * to its users.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.edittexts.TextField;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.SectionTitle;
import fr.quanevia.tools.ralrimex.presentation.filter.BabyNameGenderView;

public final class NameGenderFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BabyNameGenderView firstGender;

  @NonNull
  public final BabyNameGenderView secondGender;

  @NonNull
  public final BabyNameGenderView thirdGender;

  @NonNull
  public final HeaderPrimary filterHeader;

  /**
   * A Barrier is a layout helper view, yet it is still required here: a layout without
   * gender_barrier fails to bind.
   */
  @NonNull
  public final Barrier genderBarrier;

  @NonNull
  public final TextField filterField;

  @NonNull
  public final AppCompatTextView rangeText;

  /**
   * Typed as the Material Slider, so a view of another class at range_slider makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final Slider rangeSlider;

  @NonNull
  public final SectionTitle rangeTitle;

  @NonNull
  public final SectionTitle genderTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat scrollContent;

  /**
   * The constructor is private and is reached only from bind, once all twelve references are
   * non-null.
   */
  private NameGenderFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull BabyNameGenderView firstGender, @NonNull BabyNameGenderView secondGender,
      @NonNull BabyNameGenderView thirdGender, @NonNull HeaderPrimary filterHeader,
      @NonNull Barrier genderBarrier, @NonNull TextField filterField, @NonNull AppCompatTextView rangeText,
      @NonNull Slider rangeSlider, @NonNull SectionTitle rangeTitle, @NonNull SectionTitle genderTitle,
      @NonNull ScrollView scrollView, @NonNull LinearLayoutCompat scrollContent) {
    this.rootView = rootView;
    this.firstGender = firstGender;
    this.secondGender = secondGender;
    this.thirdGender = thirdGender;
    this.filterHeader = filterHeader;
    this.genderBarrier = genderBarrier;
    this.filterField = filterField;
    this.rangeText = rangeText;
    this.rangeSlider = rangeSlider;
    this.rangeTitle = rangeTitle;
    this.genderTitle = genderTitle;
    this.scrollView = scrollView;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameGenderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so the returned view is the root itself.
    // Manual attachment follows and needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.name_gender_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameGenderFilterBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure path can report it.
    int id;
    // Twelve lookups run in order and stop at the first null. For example, if second_gender is
    // absent, first_gender is found, the second lookup breaks out, and third_gender and later ids
    // are not checked at all.
    missingId: {
      id = ViewIds.first_gender;
      BabyNameGenderView firstGender = (BabyNameGenderView) ViewBindings.findChildViewById(rootView, id);
      if (firstGender == null) {
        break missingId;
      }

      id = ViewIds.second_gender;
      BabyNameGenderView secondGender = (BabyNameGenderView) ViewBindings.findChildViewById(rootView, id);
      if (secondGender == null) {
        break missingId;
      }

      id = ViewIds.third_gender;
      BabyNameGenderView thirdGender = (BabyNameGenderView) ViewBindings.findChildViewById(rootView, id);
      if (thirdGender == null) {
        break missingId;
      }

      id = ViewIds.filter_header;
      HeaderPrimary filterHeader = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
      if (filterHeader == null) {
        break missingId;
      }

      id = ViewIds.gender_barrier;
      // The Barrier is cast like any other child; only its presence and class are checked.
      Barrier genderBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (genderBarrier == null) {
        break missingId;
      }

      id = ViewIds.filter_field;
      TextField filterField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (filterField == null) {
        break missingId;
      }

      id = ViewIds.range_text;
      AppCompatTextView rangeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      id = ViewIds.range_slider;
      Slider rangeSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = ViewIds.range_title;
      SectionTitle rangeTitle = (SectionTitle) ViewBindings.findChildViewById(rootView, id);
      if (rangeTitle == null) {
        break missingId;
      }

      id = ViewIds.gender_title;
      SectionTitle genderTitle = (SectionTitle) ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      // The search covers the whole tree under the root, so the lookup order here does not depend
      // on how scroll_view and scroll_content are nested.
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.scroll_content;
      LinearLayoutCompat scrollContent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded. The root cast requires a ConstraintLayout top
      // view.
      return new NameGenderFilterBinding((ConstraintLayout) rootView, firstGender, secondGender,
          thirdGender, filterHeader, genderBarrier, filterField, rangeText, rangeSlider, rangeTitle,
          genderTitle, scrollView, scrollContent);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
