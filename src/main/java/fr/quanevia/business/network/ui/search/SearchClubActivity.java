/*
 * Runs the club search screen. It binds the views, wires both adapters and the presenter, then
 * asks the presenter to initialise. The presenter answers through the SearchClubMvp$View methods
 * to show top clubs, a first page of results, a following page or loading states. Text typed into
 * input longer than two characters goes to presenter.search, and results reports end-of-list
 * events to the presenter. A tap in either list opens ClubActivity with the source "search".
 */
package fr.quanevia.business.network.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.business.network.ui.club.ClubActivity;
import fr.quanevia.extensions.views.ViewAnim;
import fr.quanevia.models.Club;
import fr.quanevia.views.EndlessRecyclerView;

import java.util.ArrayList;

public class SearchClubActivity extends BaseActivity implements SearchClubMvp$View, ClubSearchTopAdapter.OnSearchTopClubListener, ClubSearchAdapter.OnSearchClubListener {
    private Unbinder unbinder;

    @BindView(2131296664)
    ImageView back;
    @BindView(2131296669)
    ProgressBar loadingTop;
    @BindView(2131296666)
    EditText input;
    @BindView(2131296676)
    ProgressBar loading;
    @BindView(2131296674)
    LinearLayout topLayout;
    @BindView(2131296675)
    RecyclerView top;
    @BindView(2131296667)
    LinearLayout resultLayout;
    @BindView(2131296668)
    EndlessRecyclerView results;

    /**
     * Created in onCreate with this activity as its view and destroyed in onDestroy.
     */
    private SearchClubPresenter presenter;

    private ClubSearchAdapter searchAdapter;
    private ClubSearchTopAdapter topAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_club);
        unbinder = ButterKnife.bind(this);

        presenter = new SearchClubPresenter(this);

        searchAdapter = new ClubSearchAdapter(this);
        // The presenter gets the list's end-reached events; further pages then arrive through
        // displayNextSearch and are appended.
        results.setEndsReachedListener(presenter);
        results.setAdapter(searchAdapter);

        topAdapter = new ClubSearchTopAdapter(this);
        top.setLayoutManager(new LinearLayoutManager(this));
        top.setAdapter(topAdapter);

        ViewAnim.show(back, null, 200L, false);

        initInput();

        // init runs last, so any display callback finds both adapters and the input listeners
        // already set.
        presenter.init();
    }

    private void initInput() {
        // Focus is cleared before the listener below is set, so this call does not trigger it and
        // the field keeps its initial background.
        input.clearFocus();
        input.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                input.setBackgroundResource(R.drawable.search_background_selected);
                // Focusing the field hides the top clubs. Losing focus only restores the
                // background, so topLayout stays hidden until displayTop shows it again.
                topLayout.setVisibility(View.GONE);
            } else {
                input.setBackgroundResource(R.drawable.search_background_not_selected);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only texts of three or more characters are searched, e.g. "ab" does nothing and
                // "abc" starts a search. Each further keystroke sends a new search, and shortening
                // the text below three leaves the last results on screen.
                if (charSequence.length() > 2) {
                    loading.setVisibility(View.VISIBLE);
                    presenter.search(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void displayNoInternetConnexion() {
        // Without a connection only the two spinners are hidden; the lists keep what they already
        // show.
        loadingTop.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void displayTop(ArrayList<Club> clubs) {
        // Showing top clubs hides the results layout and replaces the top adapter's rows with
        // clubs.
        topLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        loading.setVisibility(View.INVISIBLE);
        topAdapter.set(clubs);
    }

    @Override
    public void displayFirstSearch(ArrayList<Club> clubs) {
        resultLayout.setVisibility(View.VISIBLE);
        loading.setVisibility(View.INVISIBLE);
        // A first page replaces all rows in the results adapter; topLayout is left as it is.
        searchAdapter.set(clubs);
    }

    @Override
    public void displayNextSearch(ArrayList<Club> clubs) {
        loading.setVisibility(View.INVISIBLE);
        // Later pages are appended with insert rather than replacing the list.
        searchAdapter.insert(clubs);
    }

    @Override
    public void loading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadingTop(boolean isLoading) {
        // Hiding here uses GONE so the spinner frees its space, while displayNoInternetConnexion
        // hides it with INVISIBLE, which keeps the space.
        if (isLoading)
            loadingTop.setVisibility(View.VISIBLE);
        else
            loadingTop.setVisibility(View.GONE);
    }

    /**
     * SearchClubActivity_ViewBinding attaches a debounced listener to back that calls this method.
     */
    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public void onTopClubClicked(Club club) {
        // Both lists open the same club screen, with "search" as the source and null as the last
        // argument.
        ClubActivity.Companion.start(this, club,"search", null);
    }

    @Override
    public void onClubClicked(Club club) {
        ClubActivity.Companion.start(this, club,"search", null);
    }
}
