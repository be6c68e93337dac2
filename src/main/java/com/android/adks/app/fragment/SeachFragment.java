/*
 * Shows the search screen: a grid of suggested keywords loaded by a SearchPresenterImp and a grid
 * of past searches read from the activity cache. Tapping either kind of entry, or the search
 * button, opens ResultActivity. The fragment registers with AccountUtils on creation so that
 * sarchChange reloads the history when it changes, and it unregisters in onDestroy. Both grids get
 * their data through adapters created once in initAdapte.
 */
package com.android.adks.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.adks.app.R;
import com.android.adks.app.activitty.ResultActivity;
import com.android.adks.app.adapter.HistoryAdapter;
import com.android.adks.app.adapter.SearchAdapter;
import com.android.adks.app.model.Search;
import com.android.adks.app.presenter.SearchPresenter;
import com.android.adks.app.presenter.impl.SearchPresenterImp;
import com.android.adks.app.presenter.iview.SearchView;
import com.android.adks.app.utils.AccountUtils;
import com.android.adks.app.view.MyGridView;

import java.util.Arrays;
import java.util.List;

public class SeachFragment extends BaseFragment implements SearchView, View.OnClickListener, AccountUtils.OnSarchChange {
    private View view;
    private MyGridView myGridView;
    private SearchPresenter searchPresenter;
    private SearchAdapter mSearchAdapter;
    /**
     * Holds the history words; it is bound to the grid found by logo_hot_library, whose section is
     * list_hot.
     */
    private HistoryAdapter historyAdapter;
    /**
     * Section for the presenter's keywords, shown by initDate or initHot.
     */
    private LinearLayout list_search;
    private MyGridView mGridView;
    private Button fragment_btn_search;
    private LinearLayout list_hot;

    public static SeachFragment newInstance() {
        return new SeachFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_seach, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListent();
        initAdapte();
        // The presenter answers through initDate, initHot or initEorr.
        searchPresenter = new SearchPresenterImp();
        searchPresenter.attachView(this);
        searchPresenter.getSearch();
        // Registered here and removed again in onDestroy.
        AccountUtils.registerwriteSearchChange(this);
        // History exists only once something has been saved under "search@member"; without it the
        // history section keeps its layout visibility.
        if (getBaseActivity().getCacheStr("search@member") != null) {
            list_hot.setVisibility(View.VISIBLE);
            initHistorySearch();
        }
    }

    @Override
    public void initListent() {
        // Listeners read the adapters only on tap, so initAdapte creating them afterwards still
        // works.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped keyword's title is passed under "key" as the search term for
                // ResultActivity.
                bundle.putString("key", mSearchAdapter.getItem(position).getTitle());
                getBaseActivity().openActivity(ResultActivity.class, bundle, 0);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("key", historyAdapter.getItem(position));
                getBaseActivity().openActivity(ResultActivity.class, bundle, 0);
            }
        });
        fragment_btn_search.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // getView() returns the view made in onCreateView at this point, so this lookup reaches
        // the same tree as the field view.
        mGridView = (MyGridView) getView().findViewById(R.id.logo_hot_library);
        fragment_btn_search = (Button) view.findViewById(R.id.fragment_btn_search);
        list_search = (LinearLayout) view.findViewById(R.id.list_search);
        list_hot = (LinearLayout) view.findViewById(R.id.list_hot);
        myGridView = (MyGridView) view.findViewById(R.id.fragmemnt_gv_seach);
    }

    public void initAdapte() {
        mSearchAdapter = new SearchAdapter(getBaseActivity(), R.layout.view_text);
        myGridView.setAdapter(mSearchAdapter);
        historyAdapter = new HistoryAdapter(getBaseActivity(), R.layout.view_text);
        mGridView.setAdapter(historyAdapter);
    }

    @Override
    public void initEorr() {

    }

    @Override
    public void initDate(Search search) {
        list_search.setVisibility(View.VISIBLE);
        mSearchAdapter.setDatas(search.getKeywords());
    }

    @Override
    public void initHot() {
        list_search.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_btn_search:
                // Opens ResultActivity with an empty Bundle, so no "key" term is passed.
                getBaseActivity().openActivity(ResultActivity.class, new Bundle(), 0);
                break;
        }
    }

    @Override
    public void initHistorySearch() {
        // The cached string is comma-separated: "java,android" gives ["java", "android"].
        // Arrays.asList returns a fixed-size list.
        List<String> wordList = Arrays.asList(getBaseActivity().getCacheStr("search@member").split(","));
        historyAdapter.setDatas(wordList);
    }

    @Override
    public void sarchChange() {
        // Shows the history section on the first change, since it may have stayed hidden at
        // startup when nothing was cached.
        if (list_hot.getVisibility() != View.VISIBLE) {
            list_hot.setVisibility(View.VISIBLE);
        }
        initHistorySearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onViewCreated.
        AccountUtils.unregisterSearchChange(this);
    }
}
