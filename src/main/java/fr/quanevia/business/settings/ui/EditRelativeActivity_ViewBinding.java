/*
 * Binds an EditRelativeActivity to its edit form: a root CoordinatorLayout, name and description
 * inputs, gender options, a birthdate row and several actions. Eight views get debounced click
 * listeners, each calling one activity method: back, save, the three gender handlers, remove,
 * birthdate and the born action. Every listener view is also kept in a private field, because
 * unbind nulls the activity's fields but still has to detach each listener. unbind() clears all
 * twenty-one activity fields, then the eight listeners, and may run only once.
 */
package fr.quanevia.business.settings.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class EditRelativeActivity_ViewBinding implements Unbinder {
  private EditRelativeActivity target;

  /**
   * This and the seven fields below hold the clickable views, one per bound handler, so unbind can
   * remove each listener after the activity's own fields are nulled.
   */
  private View backButtonView;

  private View saveButtonView;

  private View maleLayoutView;

  private View femaleLayoutView;

  private View unknownLayoutView;

  private View removeButtonView;

  private View birthdateView;

  private View bornCtaView;

  public EditRelativeActivity_ViewBinding(EditRelativeActivity target, View source) {
    this.target = target;

    View view;
    // The root view has no listener and is only stored, so it is released solely by nulling
    // target.overall.
    target.overall = Utils.findRequiredViewAsType(source, 2131297010, "field 'overall'", CoordinatorLayout.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // untyped view must also be kept for listener wiring.
    view = Utils.findRequiredView(source, 2131296999, "field 'back' and method 'back'");
    target.back = Utils.castView(view, 2131296999, "field 'back'", ImageView.class);
    backButtonView = view;
    // Debouncing drops further clicks until the current one has been handled, so a double tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, 2131297016, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, 2131297015, "field 'save' and method 'save'");
    target.save = Utils.castView(view, 2131297015, "field 'save'", TextView.class);
    saveButtonView = view;
    // Routing save through the debounced listener means a quick double tap calls target.save()
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, 2131297014, "field 'name'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, 2131297003, "field 'description'", EditText.class);
    // The gender layout container and the isTrying layout are only stored; the clicks go to the
    // three per-option layouts bound below.
    target.genderLayout = Utils.findRequiredViewAsType(source, 2131297008, "field 'genderLayout'", LinearLayout.class);
    target.isTryingLayout = Utils.findRequiredViewAsType(source, 2131296969, "field 'isTryingLayout'", RelativeLayout.class);
    target.male = Utils.findRequiredViewAsType(source, 2131297011, "field 'male'", TextView.class);
    target.maleIcn = Utils.findRequiredViewAsType(source, 2131297012, "field 'maleIcn'", ImageView.class);
    // For each gender option the text and icon are stored plainly and only the surrounding layout
    // receives the click, so taps anywhere in the row reach the handler.
    view = Utils.findRequiredView(source, 2131297013, "field 'maleLayout' and method 'onMaleClicked'");
    target.maleLayout = Utils.castView(view, 2131297013, "field 'maleLayout'", RelativeLayout.class);
    maleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMaleClicked();
      }
    });
    target.female = Utils.findRequiredViewAsType(source, 2131297004, "field 'female'", TextView.class);
    target.femaleIcn = Utils.findRequiredViewAsType(source, 2131297005, "field 'femaleIcn'", ImageView.class);
    view = Utils.findRequiredView(source, 2131297006, "field 'femaleLayout' and method 'onFemaleClicked'");
    target.femaleLayout = Utils.castView(view, 2131297006, "field 'femaleLayout'", RelativeLayout.class);
    femaleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFemaleClicked();
      }
    });
    target.unknown = Utils.findRequiredViewAsType(source, 2131297017, "field 'unknown'", TextView.class);
    target.unknownIcn = Utils.findRequiredViewAsType(source, 2131297018, "field 'unknownIcn'", ImageView.class);
    // The handler name is passed as it stands; this listener calls target.onUnkownClicked(), so
    // renaming that method requires changing this call.
    view = Utils.findRequiredView(source, 2131297019, "field 'unknownLayout' and method 'onUnkownClicked'");
    target.unknownLayout = Utils.castView(view, 2131297019, "field 'unknownLayout'", RelativeLayout.class);
    unknownLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUnkownClicked();
      }
    });
    // The remove view is both stored as a TextView and wired to onRemoveClicked.
    view = Utils.findRequiredView(source, 2131297002, "field 'remove' and method 'onRemoveClicked'");
    target.remove = Utils.castView(view, 2131297002, "field 'remove'", TextView.class);
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoveClicked();
      }
    });
    // Only the birthdate text inside this layout is clickable; the layout itself has no listener.
    target.birthdateLayout = Utils.findRequiredViewAsType(source, 2131297001, "field 'birthdateLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, 2131297000, "field 'birthdate' and method 'onBirthDateClicked'");
    target.birthdate = Utils.castView(view, 2131297000, "field 'birthdate'", TextView.class);
    birthdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBirthDateClicked();
      }
    });
    // The born action view is stored as bornCta, while its click calls myBabyIsBorn.
    view = Utils.findRequiredView(source, 2131297007, "field 'bornCta' and method 'myBabyIsBorn'");
    target.bornCta = Utils.castView(view, 2131297007, "field 'bornCta'", TextView.class);
    bornCtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myBabyIsBorn();
      }
    });
  }

  @Override
  public void unbind() {
    EditRelativeActivity target = this.target;
    // Since this.target is set to null on the next line, a repeated unbind throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references; the order among these
    // assignments does not matter.
    target.overall = null;
    target.back = null;
    target.title = null;
    target.save = null;
    target.name = null;
    target.description = null;
    target.genderLayout = null;
    target.isTryingLayout = null;
    target.male = null;
    target.maleIcn = null;
    target.maleLayout = null;
    target.female = null;
    target.femaleIcn = null;
    target.femaleLayout = null;
    target.unknown = null;
    target.unknownIcn = null;
    target.unknownLayout = null;
    target.remove = null;
    target.birthdateLayout = null;
    target.birthdate = null;
    target.bornCta = null;

    // Each listener captured the activity through the constructor parameter, so removing it is
    // what ends that reference; nulling the saved view then releases the view itself.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    maleLayoutView.setOnClickListener(null);
    maleLayoutView = null;
    femaleLayoutView.setOnClickListener(null);
    femaleLayoutView = null;
    unknownLayoutView.setOnClickListener(null);
    unknownLayoutView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
    birthdateView.setOnClickListener(null);
    birthdateView = null;
    bornCtaView.setOnClickListener(null);
    bornCtaView = null;
  }
}
