/*
 * Holds typed references to the views of the chart_dashboard layout, so callers can reach them
 * without repeating id lookups. inflate builds the layout and hands its root to bind. bind looks
 * up 21 child views by id in a fixed sequence and stops at the first absent one with a
 * NullPointerException that names it. When all are found, bind passes them to the private
 * constructor. Every field is final and set once, and getRoot returns the ConstraintLayout the
 * lookups were made from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.common.view.VerticalTextView;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.SectionTitle;

public final class ChartDashboardBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; bind casts the root it is given to
     * ConstraintLayout, so the layout's top element must be one.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView icon;

    public final AppCompatImageView arrowIcon;

    public final ConstraintLayout chartPanel;

    /**
     * findChildViewById is assigned straight to LineChart here and to BarChart below, so a view of
     * another class under the same id fails with ClassCastException at that assignment in bind.
     */
    public final LineChart lineChart;

    public final BarChart barChart;

    public final AppCompatTextView label1;

    public final LinearLayout row1;

    public final AppCompatTextView label2;

    public final LinearLayout row2;

    public final AppCompatTextView label3;

    public final LinearLayout row3;

    public final AppCompatTextView label4;

    public final VerticalTextView sideLabel;

    public final FooterButtonFade footerButton;

    public final LinearLayout column1;

    public final LinearLayout column2;

    public final VerticalTextView sideLabelTwo;

    public final SectionTitle titleOne;

    public final ConstraintLayout footerPanel;

    public final SectionTitle titleTwo;

    /**
     * Typed as plain View, so bind accepts whatever view class the layout uses for this id.
     */
    public final View divider;

    /**
     * Arguments are positional, and their order differs from the field declaration order.
     * Neighbours often share a type, such as label1 and row1 against label2 and row2, or column1
     * and column2. A swapped argument in bind would therefore still compile and bind the wrong
     * view.
     */
    private ChartDashboardBinding(ConstraintLayout rootView, AppCompatTextView label1,
            LinearLayout row1, AppCompatTextView label2, LinearLayout row2,
            AppCompatTextView label3, LinearLayout row3, AppCompatImageView icon,
            ConstraintLayout chartPanel, LineChart lineChart, VerticalTextView sideLabel,
            AppCompatImageView arrowIcon, AppCompatTextView label4, FooterButtonFade footerButton,
            LinearLayout column1, LinearLayout column2, SectionTitle titleOne, BarChart barChart,
            VerticalTextView sideLabelTwo, View divider, ConstraintLayout footerPanel,
            SectionTitle titleTwo) {
        this.rootView = rootView;
        this.label1 = label1;
        this.row1 = row1;
        this.label2 = label2;
        this.row2 = row2;
        this.label3 = label3;
        this.row3 = row3;
        this.icon = icon;
        this.chartPanel = chartPanel;
        this.lineChart = lineChart;
        this.sideLabel = sideLabel;
        this.arrowIcon = arrowIcon;
        this.label4 = label4;
        this.footerButton = footerButton;
        this.column1 = column1;
        this.column2 = column2;
        this.titleOne = titleOne;
        this.barChart = barChart;
        this.sideLabelTwo = sideLabelTwo;
        this.divider = divider;
        this.footerPanel = footerPanel;
        this.titleTwo = titleTwo;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the field that bind filled with its rootView argument; that is the view to
        // attach or show.
        return rootView;
    }

    /**
     * The parent is passed to the inflater so the root gets the parent's layout parameters, but
     * the inflater is never asked to attach. Attaching is done here with addView only when
     * attachToParent is true, so parent must be non-null in that case. The addView call runs
     * before bind checks the children.
     */
    public static ChartDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.chart_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches the root's descendants
     * rather than matching the root itself. rootView must therefore be the top of the
     * chart_dashboard hierarchy.
     */
    public static ChartDashboardBinding bind(View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its id.
        int id;
        // Labelled block: any break skips the return at its end and falls through to the throw
        // below. Code after the block therefore runs only when a lookup has failed.
        missingId: {
            // The order matters for error reporting. If label1 and row1 are both absent, the
            // message names label1, because it is checked first.
            id = ViewIds.chart_dashboard_label1;
            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_label2;
            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_row2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_label3;
            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_row3;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_chart_panel;
            ConstraintLayout chartPanel = ViewBindings.findChildViewById(rootView, id);
            if (chartPanel == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_line_chart;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_side_label;
            VerticalTextView sideLabel = ViewBindings.findChildViewById(rootView, id);
            if (sideLabel == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_arrow_icon;
            AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_label4;
            AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_footer_button;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_column1;
            LinearLayout column1 = ViewBindings.findChildViewById(rootView, id);
            if (column1 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_column2;
            LinearLayout column2 = ViewBindings.findChildViewById(rootView, id);
            if (column2 == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_title_one;
            SectionTitle titleOne = ViewBindings.findChildViewById(rootView, id);
            if (titleOne == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_bar_chart;
            BarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_side_label_two;
            VerticalTextView sideLabelTwo = ViewBindings.findChildViewById(rootView, id);
            if (sideLabelTwo == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_footer_panel;
            ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            id = ViewIds.chart_dashboard_title_two;
            SectionTitle titleTwo = ViewBindings.findChildViewById(rootView, id);
            if (titleTwo == null) {
                break missingId;
            }

            // Reached only when all 21 lookups found a view. The root cast happens here, so a root
            // of another class passes every lookup and then fails with ClassCastException.
            return new ChartDashboardBinding((ConstraintLayout) rootView, label1, row1, label2, row2, label3, row3, icon, chartPanel, lineChart, sideLabel, arrowIcon, label4, footerButton, column1, column2, titleOne, barChart, sideLabelTwo, divider, footerPanel, titleTwo
            );
        }
        // id still holds the value set just before the failed lookup, and getResourceName turns it
        // into the readable resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
