/*
 * Connects a ProfileFragment to the views inside a root view. The constructor looks up each view
 * by id, casts it to the fragment field's type and stores it on the fragment. It also attaches
 * debounced click listeners that call fragment methods. Each view that gets a listener is also
 * held in a private field here, so that unbind can later clear every fragment view field and
 * detach each listener. The constructor must run before unbind, and unbind may succeed only once.
 * Several views share one handler: both settings icons open the profile editor, and both back
 * buttons call back.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implementing butterknife's Unbinder lets the fragment release every reference this binder set
 * through a single unbind call, without knowing which views were bound.
 */
public final class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is also the flag
   * that makes a second unbind call fail.
   */
  private ProfileFragment target;

  /**
   * Each field of this kind holds one view that received a click listener in the constructor. It
   * exists only so unbind can reach that view again and set its listener to null. Views bound
   * without a listener, such as overall or scrollView, get no such field.
   */
  private View view2131297872;

  private View view2131297879;

  private View view2131297878;

  private View view2131297801;

  private View view2131297874;

  private View view2131297838;

  private View view2131297876;

  private View view2131297839;

  private View view2131297870;

  private View view2131297799;

  private View view2131297768;

  private View view2131297765;

  private View view2131297771;

  private View view2131297766;

  private View view2131297769;

  private View view2131297767;

  private View view2131297770;

  private View view2131297835;

  private View view2131297832;

  private View view2131297833;

  private View view2131297837;

  private View view2131297880;

  private View view2131297773;

  private View view2131297873;

  private View view2131297782;

  private View view2131297863;

  private View view2131297803;

  private View view2131297804;

  private View view2131297805;

  private View view2131297866;

  private View view2131297836;

  /**
   * Precondition: source must contain a view for every id looked up here, of a compatible type.
   * Otherwise the butterknife Utils calls throw, and the description string passed with each id
   * names the field or method in the error message.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the raw View is at hand both for casting into the
    // fragment field and for storing in this binder's own field.
    View view;
    // findRequiredViewAsType does the lookup and cast in one step. It is used only for views that
    // need no click listener.
    target.overall = Utils.findRequiredViewAsType(source, 2131297583, "field 'overall'", CoordinatorLayout.class);
    // A clickable view is looked up first as a plain View and only then cast. That keeps an
    // untyped reference for setOnClickListener and for the field that unbind reads.
    view = Utils.findRequiredView(source, 2131297872, "field 'toolbar' and method 'onToolbarClicked'");
    target.toolbar = Utils.castView(view, 2131297872, "field 'toolbar'", RelativeLayout.class);
    view2131297872 = view;
    // DebouncingOnClickListener drops a click that arrives before a previous debounced click has
    // been re-enabled on the main thread, so a quick double tap on the toolbar calls
    // onToolbarClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener uses the final constructor parameter, not this.target. The call
        // therefore does not depend on the binder's own field, which unbind nulls.
        target.onToolbarClicked();
      }
    });
    // settings and secondSettings both call openEditProfile. Whichever of the two toolbars is
    // showing, its icon opens the same editor.
    view = Utils.findRequiredView(source, 2131297879, "field 'settings' and method 'openEditProfile'");
    target.settings = Utils.castView(view, 2131297879, "field 'settings'", ImageView.class);
    view2131297879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openEditProfile();
      }
    });
    view = Utils.findRequiredView(source, 2131297878, "field 'secondSettings' and method 'openEditProfile'");
    target.secondSettings = Utils.castView(view, 2131297878, "field 'secondSettings'", ImageView.class);
    view2131297878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openEditProfile();
      }
    });
    view = Utils.findRequiredView(source, 2131297801, "field 'edit' and method 'edit'");
    target.edit = Utils.castView(view, 2131297801, "field 'edit'", ImageView.class);
    view2131297801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.edit();
      }
    });
    // Unlike edit, which calls edit(), the second toolbar's edit icon goes to its own handler,
    // onEditSecondToolBarClicked.
    view = Utils.findRequiredView(source, 2131297874, "field 'secondEdit' and method 'onEditSecondToolBarClicked'");
    target.secondEdit = Utils.castView(view, 2131297874, "field 'secondEdit'", ImageView.class);
    view2131297874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditSecondToolBarClicked();
      }
    });
    // more and secondMore both call showMenu, just as the settings pair shares openEditProfile.
    view = Utils.findRequiredView(source, 2131297838, "field 'more' and method 'showMenu'");
    target.more = Utils.castView(view, 2131297838, "field 'more'", ImageView.class);
    view2131297838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showMenu();
      }
    });
    view = Utils.findRequiredView(source, 2131297876, "field 'secondMore' and method 'showMenu'");
    target.secondMore = Utils.castView(view, 2131297876, "field 'secondMore'", ImageView.class);
    view2131297876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showMenu();
      }
    });
    // scrollView is looked up without a listener, so it has no binder field and unbind only nulls
    // it on the fragment.
    target.scrollView = Utils.findRequiredViewAsType(source, 2131297871, "field 'scrollView'", NestedScrollView.class);
    // Only the first picture is clickable. secondPicture, bound further down, gets no listener, so
    // taps on it reach no fragment method through this binder.
    view = Utils.findRequiredView(source, 2131297839, "field 'picture' and method 'onProfilePictureClicked'");
    target.picture = Utils.castView(view, 2131297839, "field 'picture'", ImageView.class);
    view2131297839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProfilePictureClicked();
      }
    });
    target.secondPicture = Utils.findRequiredViewAsType(source, 2131297877, "field 'secondPicture'", ImageView.class);
    target.firstname = Utils.findRequiredViewAsType(source, 2131297809, "field 'firstname'", TextView.class);
    target.secondFirstname = Utils.findRequiredViewAsType(source, 2131297875, "field 'secondFirstname'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, 2131297881, "field 'username'", TextView.class);
    target.privateView = Utils.findRequiredViewAsType(source, 2131297864, "field 'privateView'", ImageView.class);
    target.cityAgeLayout = Utils.findRequiredViewAsType(source, 2131297796, "field 'cityAgeLayout'", RelativeLayout.class);
    // CityLayout, AgeLayout, BioLayout, ProfileGalleryLayout and BadgesLayout carry no import, so
    // they resolve from this same package.
    target.city = Utils.findRequiredViewAsType(source, 2131297797, "field 'city'", CityLayout.class);
    target.age = Utils.findRequiredViewAsType(source, 2131297772, "field 'age'", AgeLayout.class);
    target.bio = Utils.findRequiredViewAsType(source, 2131297781, "field 'bio'", BioLayout.class);
    target.gallery = Utils.findRequiredViewAsType(source, 2131297821, "field 'gallery'", ProfileGalleryLayout.class);
    target.pointsTextView = Utils.findRequiredViewAsType(source, 2131297862, "field 'pointsTextView'", TextView.class);
    target.memberSince = Utils.findRequiredViewAsType(source, 2131297831, "field 'memberSince'", TextView.class);
    target.badges = Utils.findRequiredViewAsType(source, 2131297778, "field 'badges'", BadgesLayout.class);
    // save is a TextView that acts as a button, and it calls the fragment method of the same name.
    view = Utils.findRequiredView(source, 2131297870, "field 'save' and method 'save'");
    target.save = Utils.castView(view, 2131297870, "field 'save'", TextView.class);
    view2131297870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
    // actionsLimit is kept as a plain View with no cast, because findRequiredView without a class
    // returns View.
    target.actionsLimit = Utils.findRequiredView(source, 2131297764, "field 'actionsLimit'");
    target.actionsLayout = Utils.findRequiredViewAsType(source, 2131297763, "field 'actionsLayout'", LinearLayout.class);
    // The whole demandLayout container is the click target for onDemand. demandIcn and demandText
    // inside it are bound only so the fragment can change them.
    view = Utils.findRequiredView(source, 2131297799, "field 'demandLayout' and method 'onDemand'");
    target.demandLayout = Utils.castView(view, 2131297799, "field 'demandLayout'", RelativeLayout.class);
    view2131297799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDemand();
      }
    });
    target.demandIcn = Utils.findRequiredViewAsType(source, 2131297798, "field 'demandIcn'", ImageView.class);
    target.demandText = Utils.findRequiredViewAsType(source, 2131297800, "field 'demandText'", TextView.class);
    // relatives is a RecyclerView. Its adapter and items are not set here, so the fragment must
    // set them after binding.
    target.relatives = Utils.findRequiredViewAsType(source, 2131297868, "field 'relatives'", RecyclerView.class);
    target.followers = Utils.findRequiredViewAsType(source, 2131297819, "field 'followers'", ProfileFollowersLayout.class);
    target.following = Utils.findRequiredViewAsType(source, 2131297818, "field 'following'", ProfileFollowingLayout.class);
    target.interactions = Utils.findRequiredViewAsType(source, 2131297826, "field 'interactions'", ProfileInteractionsLayout.class);
    target.family = Utils.findRequiredViewAsType(source, 2131297808, "field 'family'", LinearLayout.class);
    target.familyCount = Utils.findRequiredViewAsType(source, 2131297806, "field 'familyCount'", TextView.class);
    target.familyEmpty = Utils.findRequiredViewAsType(source, 2131297807, "field 'familyEmpty'", LinearLayout.class);
    // Both the addRelative container and its back arrow call cancelAddRelative. A tap on either
    // one dismisses the add-relative panel through the same path.
    view = Utils.findRequiredView(source, 2131297768, "field 'addRelative' and method 'cancelAddRelative'");
    target.addRelative = Utils.castView(view, 2131297768, "field 'addRelative'", RelativeLayout.class);
    view2131297768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelAddRelative();
      }
    });
    view = Utils.findRequiredView(source, 2131297765, "field 'addRelativeBack' and method 'cancelAddRelative'");
    target.addRelativeBack = Utils.castView(view, 2131297765, "field 'addRelativeBack'", ImageView.class);
    view2131297765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelAddRelative();
      }
    });
    // addPregnant is wired twice: this card and a second, method-only view further down both call
    // addPregnant.
    view = Utils.findRequiredView(source, 2131297771, "field 'addPregnant' and method 'addPregnant'");
    target.addPregnant = Utils.castView(view, 2131297771, "field 'addPregnant'", CardView.class);
    view2131297771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPregnant();
      }
    });
    view = Utils.findRequiredView(source, 2131297766, "field 'addChild' and method 'addChild'");
    target.addChild = Utils.castView(view, 2131297766, "field 'addChild'", CardView.class);
    view2131297766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addChild();
      }
    });
    view = Utils.findRequiredView(source, 2131297769, "field 'addPartner' and method 'addPartner'");
    target.addPartner = Utils.castView(view, 2131297769, "field 'addPartner'", CardView.class);
    view2131297769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPartner();
      }
    });
    // addIsTrying is likewise reachable from this card and from a second, method-only view further
    // down.
    view = Utils.findRequiredView(source, 2131297767, "field 'addIsTrying' and method 'addIsTrying'");
    target.addIsTrying = Utils.castView(view, 2131297767, "field 'addIsTrying'", CardView.class);
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addIsTrying();
      }
    });
    view = Utils.findRequiredView(source, 2131297770, "field 'addPet' and method 'addPet'");
    target.addPet = Utils.castView(view, 2131297770, "field 'addPet'", CardView.class);
    view2131297770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPet();
      }
    });
    // As with the add-relative panel, both the menu container and menuBack call closeMenu.
    view = Utils.findRequiredView(source, 2131297835, "field 'menu' and method 'closeMenu'");
    target.menu = Utils.castView(view, 2131297835, "field 'menu'", RelativeLayout.class);
    view2131297835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeMenu();
      }
    });
    view = Utils.findRequiredView(source, 2131297832, "field 'menuBack' and method 'closeMenu'");
    target.menuBack = Utils.castView(view, 2131297832, "field 'menuBack'", ImageView.class);
    view2131297832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeMenu();
      }
    });
    // menuHolder has no listener, so a tap inside the menu card does not reach the menu
    // container's closeMenu handler through this binder.
    target.menuHolder = Utils.findRequiredViewAsType(source, 2131297834, "field 'menuHolder'", CardView.class);
    // Both menuBlock and menuUnblock are bound. Which of the two is visible is left to the
    // fragment.
    view = Utils.findRequiredView(source, 2131297833, "field 'menuBlock' and method 'block'");
    target.menuBlock = Utils.castView(view, 2131297833, "field 'menuBlock'", TextView.class);
    view2131297833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.block();
      }
    });
    view = Utils.findRequiredView(source, 2131297837, "field 'menuUnblock' and method 'unblock'");
    target.menuUnblock = Utils.castView(view, 2131297837, "field 'menuUnblock'", TextView.class);
    view2131297837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unblock();
      }
    });
    view = Utils.findRequiredView(source, 2131297880, "field 'mute' and method 'mute'");
    target.mute = Utils.castView(view, 2131297880, "field 'mute'", ImageView.class);
    view2131297880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mute();
      }
    });
    // Both back buttons, one per toolbar, call back, just as the settings and more pairs share
    // their handlers.
    view = Utils.findRequiredView(source, 2131297773, "field 'toolbarBackButton' and method 'back'");
    target.toolbarBackButton = Utils.castView(view, 2131297773, "field 'toolbarBackButton'", ImageView.class);
    view2131297773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, 2131297873, "field 'secondToolbarBackButton' and method 'back'");
    target.secondToolbarBackButton = Utils.castView(view, 2131297873, "field 'secondToolbarBackButton'", ImageView.class);
    view2131297873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, 2131297782, "field 'bookmark' and method 'bookmark'");
    target.bookmark = Utils.castView(view, 2131297782, "field 'bookmark'", ImageView.class);
    view2131297782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bookmark();
      }
    });
    // From here on the bindings are for methods only. The view is not stored on the fragment, only
    // in this binder's field, so it exists here solely so unbind can remove its listener.
    view = Utils.findRequiredView(source, 2131297863, "method 'onPointsClicked'");
    view2131297863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPointsClicked();
      }
    });
    // onAddRelativeClicked is the entry point that opens the add-relative panel.
    // cancelAddRelative, bound to the panel itself, closes it.
    view = Utils.findRequiredView(source, 2131297803, "method 'onAddRelativeClicked'");
    view2131297803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddRelativeClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131297804, "method 'addPregnant'");
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPregnant();
      }
    });
    view = Utils.findRequiredView(source, 2131297805, "method 'addIsTrying'");
    view2131297805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addIsTrying();
      }
    });
    view = Utils.findRequiredView(source, 2131297866, "method 'messaging'");
    view2131297866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.messaging();
      }
    });
    // This is the last listener the constructor attaches. Every listener field declared above has
    // been assigned by this point.
    view = Utils.findRequiredView(source, 2131297836, "method 'report'");
    view2131297836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.report();
      }
    });
  }

  /**
   * Order matters: the target is read and checked first, then nulled before any cleanup. A
   * repeated call therefore fails at the check instead of running the cleanup twice.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind on the same binder throws IllegalStateException. Callers must unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field this binder set on the fragment is reset to null, so the fragment no longer
    // holds views once unbind returns. The method-only views never had fragment fields and are
    // handled only in the listener block below.
    target.overall = null;
    target.toolbar = null;
    target.settings = null;
    target.secondSettings = null;
    target.edit = null;
    target.secondEdit = null;
    target.more = null;
    target.secondMore = null;
    target.scrollView = null;
    target.picture = null;
    target.secondPicture = null;
    target.firstname = null;
    target.secondFirstname = null;
    target.username = null;
    target.privateView = null;
    target.cityAgeLayout = null;
    target.city = null;
    target.age = null;
    target.bio = null;
    target.gallery = null;
    target.pointsTextView = null;
    target.memberSince = null;
    target.badges = null;
    target.save = null;
    target.actionsLimit = null;
    target.actionsLayout = null;
    target.demandLayout = null;
    target.demandIcn = null;
    target.demandText = null;
    target.relatives = null;
    target.followers = null;
    target.following = null;
    target.interactions = null;
    target.family = null;
    target.familyCount = null;
    target.familyEmpty = null;
    target.addRelative = null;
    target.addRelativeBack = null;
    target.addPregnant = null;
    target.addChild = null;
    target.addPartner = null;
    target.addIsTrying = null;
    target.addPet = null;
    target.menu = null;
    target.menuBack = null;
    target.menuHolder = null;
    target.menuBlock = null;
    target.menuUnblock = null;
    target.mute = null;
    target.toolbarBackButton = null;
    target.secondToolbarBackButton = null;
    target.bookmark = null;

    // Each listener field is non-null here, because the constructor assigned all of them before
    // any unbind could run. Detaching the listeners means the views no longer hold callbacks that
    // reference the fragment.
    view2131297872.setOnClickListener(null);
    view2131297872 = null;
    view2131297879.setOnClickListener(null);
    view2131297879 = null;
    view2131297878.setOnClickListener(null);
    view2131297878 = null;
    view2131297801.setOnClickListener(null);
    view2131297801 = null;
    view2131297874.setOnClickListener(null);
    view2131297874 = null;
    view2131297838.setOnClickListener(null);
    view2131297838 = null;
    view2131297876.setOnClickListener(null);
    view2131297876 = null;
    view2131297839.setOnClickListener(null);
    view2131297839 = null;
    view2131297870.setOnClickListener(null);
    view2131297870 = null;
    view2131297799.setOnClickListener(null);
    view2131297799 = null;
    view2131297768.setOnClickListener(null);
    view2131297768 = null;
    view2131297765.setOnClickListener(null);
    view2131297765 = null;
    view2131297771.setOnClickListener(null);
    view2131297771 = null;
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131297769.setOnClickListener(null);
    view2131297769 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131297770.setOnClickListener(null);
    view2131297770 = null;
    view2131297835.setOnClickListener(null);
    view2131297835 = null;
    view2131297832.setOnClickListener(null);
    view2131297832 = null;
    view2131297833.setOnClickListener(null);
    view2131297833 = null;
    view2131297837.setOnClickListener(null);
    view2131297837 = null;
    view2131297880.setOnClickListener(null);
    view2131297880 = null;
    view2131297773.setOnClickListener(null);
    view2131297773 = null;
    view2131297873.setOnClickListener(null);
    view2131297873 = null;
    view2131297782.setOnClickListener(null);
    view2131297782 = null;
    // These last six views are the method-only bindings. Their listeners are removed here like the
    // others, even though the fragment never held them.
    view2131297863.setOnClickListener(null);
    view2131297863 = null;
    view2131297803.setOnClickListener(null);
    view2131297803 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131297805.setOnClickListener(null);
    view2131297805 = null;
    view2131297866.setOnClickListener(null);
    view2131297866 = null;
    view2131297836.setOnClickListener(null);
    // After this line every field the constructor set has been cleared, both on the fragment and
    // in this binder.
    view2131297836 = null;
  }
}
