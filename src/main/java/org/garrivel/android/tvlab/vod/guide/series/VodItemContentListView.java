/*
 * Shows the videos of one VOD item in a single-choice ListView and forwards list events to the
 * presenter. The constructor wires click, selection and key listeners, then creates the presenter
 * on the given bus. The presenter calls setListItems to fill or hide the list, and selectItem and
 * onItemChanged to update it. The listeners read the items list set by the last setListItems call.
 */
package org.garrivel.android.tvlab.vod.guide.series;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import org.garrivel.android.tvlab.framework.mvp.MvpBaseView;
import org.garrivel.android.tvlab.framework.mvp.MvpPresenter;
import org.garrivel.android.tvlab.framework.rx.RxEventBus;
import org.garrivel.android.tvlab.vod.domain.model.VodItemContentListItem;

/**
 * The series pane: the videos of a VOD item in a list, with its presenter on the given bus.
 */
public class VodItemContentListView extends MvpBaseView implements VodItemContentContract.ListView {

    private final ListView listView;
    /**
     * Stays null until setPresenter runs; the listeners read it only when an event fires, not when
     * they are registered.
     */
    private VodItemContentContract.Presenter presenter;
    private List<VodItemContentListItem> items;

    public VodItemContentListView(Activity activity, ListView listView, RxEventBus bus) {
        super(activity);
        this.listView = listView;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A click can only reach a row while items is non-null, because a null list also removes
        // the adapter, so items.get(position) stays in range.
        listView.setOnItemClickListener((parent, view, position, id) ->
                presenter.notifyOnItemAction(items.get(position), position));
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.notifyOnItemSelected(items.get(position), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Consumes the key only for a left press, on key down, when the presenter accepts it;
        // key-up events and other keys return false and pass through.
        listView.setOnKeyListener((view, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                && event.getAction() == KeyEvent.ACTION_DOWN && presenter.handleExitDpadKey());
        // The instance is not stored here; getPresenter returns whatever setPresenter last
        // received.
        new VodItemContentPresenter(activity, this, bus);
    }

    public VodItemContentContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(MvpPresenter presenter) {
        this.presenter = (VodItemContentContract.Presenter) presenter;
    }

    @Override
    public void setListItems(List<VodItemContentListItem> items, int selectedIndex) {
        this.items = items;
        listView.setVisibility(items == null ? View.GONE : View.VISIBLE);
        // A new adapter is built on each call. For a list of 3 items with selectedIndex 2, the
        // list becomes visible, shows 3 rows and checks the third.
        listView.setAdapter(items == null ? null
                : new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_activated_1, items));
        if (items != null) {
            selectItem(selectedIndex);
        }
    }

    /**
     * The index is not used; every row is redrawn, which requires a non-null adapter from an
     * earlier non-null setListItems call.
     */
    @Override
    public void onItemChanged(int index) {
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void selectItem(int index) {
        // Checking the row gives it the activated highlight of the single-choice layout, and
        // setSelection moves the list to show it.
        listView.setItemChecked(index, true);
        listView.setSelection(index);
    }
}
