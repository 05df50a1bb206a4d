/*
 * Binds a MapFiltersLayout to its filter menu. The constructor assigns the menu container, the
 * bookmark button and, for each filter entry, its title and selection-marker views to target
 * fields; top-level entries also get an icon. It then hooks eleven click targets to the matching
 * target methods. Nothing here changes the icon, title or marker views; they are only assigned.
 * unbind may run only once; it clears every assigned field and detaches each listener.
 */
package fr.quanevia.business.pois.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MapFiltersLayout_ViewBinding implements Unbinder {
  private MapFiltersLayout target;

  /**
   * These view fields hold click targets so that unbind can remove their listeners; only
   * bookmark's view is also exposed on target.
   */
  private View bookmarkView;

  /**
   * The moms entry and its three sub-entries take taps on their own views, looked up under ids
   * distinct from those stored in momsTitle, momsSelect and the other title and marker fields.
   */
  private View momsView;

  private View momsFollowView;

  private View momsSameView;

  private View momsAmbassadressView;

  private View eventsView;

  private View forumsView;

  private View healthView;

  private View foodView;

  private View leisureView;

  private View shopView;

  public MapFiltersLayout_ViewBinding(final MapFiltersLayout target, View source) {
    this.target = target;

    View view;
    // menu gets no listener here; it is only assigned to target.
    target.menu = Utils.findRequiredViewAsType(source, 2131297413, "field 'menu'", LinearLayout.class);
    // bookmark is the one view that is both a target field and a click target, so the looked-up
    // view is cast for the field and also kept in bookmarkView.
    view = Utils.findRequiredView(source, 2131297392, "field 'bookmark' and method 'bookmark'");
    target.bookmark = Utils.castView(view, 2131297392, "field 'bookmark'", ImageView.class);
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bookmark();
      }
    });
    // The moms entry binds an icon, a title and a select marker; the follow, same and ambassadress
    // entries below have no icon field, only a title and a select marker.
    target.momsIcn = Utils.findRequiredViewAsType(source, 2131297420, "field 'momsIcn'", ImageView.class);
    target.momsTitle = Utils.findRequiredViewAsType(source, 2131297426, "field 'momsTitle'", TextView.class);
    target.momsSelect = Utils.findRequiredViewAsType(source, 2131297425, "field 'momsSelect'", ImageView.class);
    target.followTitle = Utils.findRequiredViewAsType(source, 2131297419, "field 'followTitle'", TextView.class);
    target.followSelect = Utils.findRequiredViewAsType(source, 2131297418, "field 'followSelect'", ImageView.class);
    target.sameTitle = Utils.findRequiredViewAsType(source, 2131297424, "field 'sameTitle'", TextView.class);
    target.sameSelect = Utils.findRequiredViewAsType(source, 2131297423, "field 'sameSelect'", ImageView.class);
    target.ambassadressTitle = Utils.findRequiredViewAsType(source, 2131297416, "field 'ambassadressTitle'", TextView.class);
    target.ambassadressSelect = Utils.findRequiredViewAsType(source, 2131297415, "field 'ambassadressSelect'", ImageView.class);
    // events, forums, health, food, shop and leisure each follow the same icon, title and select
    // triple. Every lookup is required, so a layout lacking any one id throws
    // IllegalStateException at construction, with that field named in the message.
    target.eventsIcn = Utils.findRequiredViewAsType(source, 2131297393, "field 'eventsIcn'", ImageView.class);
    target.eventsTitle = Utils.findRequiredViewAsType(source, 2131297396, "field 'eventsTitle'", TextView.class);
    target.eventsSelect = Utils.findRequiredViewAsType(source, 2131297395, "field 'eventsSelect'", ImageView.class);
    target.forumsIcn = Utils.findRequiredViewAsType(source, 2131297401, "field 'forumsIcn'", ImageView.class);
    target.forumsTitle = Utils.findRequiredViewAsType(source, 2131297404, "field 'forumsTitle'", TextView.class);
    target.forumsSelect = Utils.findRequiredViewAsType(source, 2131297403, "field 'forumsSelect'", ImageView.class);
    target.healthIcn = Utils.findRequiredViewAsType(source, 2131297405, "field 'healthIcn'", ImageView.class);
    target.healthTitle = Utils.findRequiredViewAsType(source, 2131297408, "field 'healthTitle'", TextView.class);
    target.healthSelect = Utils.findRequiredViewAsType(source, 2131297407, "field 'healthSelect'", ImageView.class);
    target.foodIcn = Utils.findRequiredViewAsType(source, 2131297397, "field 'foodIcn'", ImageView.class);
    target.foodTitle = Utils.findRequiredViewAsType(source, 2131297400, "field 'foodTitle'", TextView.class);
    target.foodSelect = Utils.findRequiredViewAsType(source, 2131297399, "field 'foodSelect'", ImageView.class);
    target.shopIcn = Utils.findRequiredViewAsType(source, 2131297427, "field 'shopIcn'", ImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, 2131297430, "field 'shopTitle'", TextView.class);
    target.shopSelect = Utils.findRequiredViewAsType(source, 2131297429, "field 'shopSelect'", ImageView.class);
    target.leisureIcn = Utils.findRequiredViewAsType(source, 2131297409, "field 'leisureIcn'", ImageView.class);
    target.leisureTitle = Utils.findRequiredViewAsType(source, 2131297412, "field 'leisureTitle'", TextView.class);
    target.leisureSelect = Utils.findRequiredViewAsType(source, 2131297411, "field 'leisureSelect'", ImageView.class);
    // Row handlers are attached after all fields are assigned. The debouncing listener drops a tap
    // arriving before the main thread's next queued task, so two fast taps on different rows fire
    // only the first handler.
    view = Utils.findRequiredView(source, 2131297421, "method 'moms'");
    momsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moms();
      }
    });
    view = Utils.findRequiredView(source, 2131297417, "method 'momsFollow'");
    momsFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.momsFollow();
      }
    });
    view = Utils.findRequiredView(source, 2131297422, "method 'momsSame'");
    momsSameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.momsSame();
      }
    });
    view = Utils.findRequiredView(source, 2131297414, "method 'momsAmbassadress'");
    momsAmbassadressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.momsAmbassadress();
      }
    });
    view = Utils.findRequiredView(source, 2131297394, "method 'events'");
    eventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.events();
      }
    });
    view = Utils.findRequiredView(source, 2131297402, "method 'forums'");
    forumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forums();
      }
    });
    // Handlers are bound in the order health, food, leisure, shop, while the fields above were
    // bound shop before leisure; the order has no effect because each lookup is independent.
    view = Utils.findRequiredView(source, 2131297406, "method 'health'");
    healthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.health();
      }
    });
    view = Utils.findRequiredView(source, 2131297398, "method 'food'");
    foodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.food();
      }
    });
    view = Utils.findRequiredView(source, 2131297410, "method 'leisure'");
    leisureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.leisure();
      }
    });
    view = Utils.findRequiredView(source, 2131297428, "method 'shop'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shop();
      }
    });
  }

  @Override
  public void unbind() {
    MapFiltersLayout target = this.target;
    // Reading and nulling this.target before anything else turns a second unbind into an immediate
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-nine fields assigned by the constructor are cleared, so target no longer
    // references these views after unbind.
    target.menu = null;
    target.bookmark = null;
    target.momsIcn = null;
    target.momsTitle = null;
    target.momsSelect = null;
    target.followTitle = null;
    target.followSelect = null;
    target.sameTitle = null;
    target.sameSelect = null;
    target.ambassadressTitle = null;
    target.ambassadressSelect = null;
    target.eventsIcn = null;
    target.eventsTitle = null;
    target.eventsSelect = null;
    target.forumsIcn = null;
    target.forumsTitle = null;
    target.forumsSelect = null;
    target.healthIcn = null;
    target.healthTitle = null;
    target.healthSelect = null;
    target.foodIcn = null;
    target.foodTitle = null;
    target.foodSelect = null;
    target.shopIcn = null;
    target.shopTitle = null;
    target.shopSelect = null;
    target.leisureIcn = null;
    target.leisureTitle = null;
    target.leisureSelect = null;

    // Each of the eleven click views has its listener removed. The anonymous listeners capture
    // target, so leaving one would keep target reachable from its view.
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    momsView.setOnClickListener(null);
    momsView = null;
    momsFollowView.setOnClickListener(null);
    momsFollowView = null;
    momsSameView.setOnClickListener(null);
    momsSameView = null;
    momsAmbassadressView.setOnClickListener(null);
    momsAmbassadressView = null;
    eventsView.setOnClickListener(null);
    eventsView = null;
    forumsView.setOnClickListener(null);
    forumsView = null;
    healthView.setOnClickListener(null);
    healthView = null;
    foodView.setOnClickListener(null);
    foodView = null;
    leisureView.setOnClickListener(null);
    leisureView = null;
    shopView.setOnClickListener(null);
    shopView = null;
  }
}
