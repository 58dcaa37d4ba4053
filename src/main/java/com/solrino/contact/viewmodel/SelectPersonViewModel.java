/*
 * Backs a picker that shows a two-level tree of people: root rows built from cached users or orgs,
 * and child rows inserted under a root when it is expanded. displayItems is the working list that
 * all tree edits change in place. selectedItems collects the picked entries, and
 * buildSelectResults turns them into SelectResult objects for the caller. Check states take three
 * values: 1 adds an entry to selectedItems, -1 removes it, and 0 marks a parent whose children are
 * only partly checked. The three tap handlers run on RxJava's single scheduler and post a snapshot
 * through the Activity's runOnUiThread, because LiveData.setValue must run on the main thread.
 */
package com.solrino.contact.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.contact.bean.SelectItem;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.util.UserInfoHelper;
import app.storage.model.NamedItem;
import app.storage.model.ProfileEntry;
import app.storage.model.SortableEntry;
import app.util2.LogHelper;
import app.contact.service.ContactService;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择联系人、用户的ViewModel
 */
public class SelectPersonViewModel extends BaseViewModel {
    /**
     * Its first value is the empty working list itself. After that, loadContacts and the tap
     * handlers post copies of displayItems.
     */
    public MutableLiveData<List<SelectItem>> selectItems;
    public List<SelectItem> displayItems;
    /**
     * Kept in insertion order, and buildSelectResults emits its results in that same order.
     */
    public List<SelectItem> selectedItems;

    public SelectPersonViewModel(Application application) {
        super(application);
        // displayItems is the list the methods below edit in place, so it must never be
        // reassigned. selectItems is given a copy of it after each edit, so the adapter never
        // draws a list that a background task is changing.
        if (selectItems == null) {
            selectItems = new MutableLiveData<>();
            displayItems = new ArrayList<>();
            selectItems.setValue(displayItems);
        }
        // Entries here count as equal when compareTo returns 0, that is when their keys are equal.
        selectedItems = new ArrayList<>();
    }

    /**
     * Skips an item already present and the signed-in user's own entry, so additions made here
     * never duplicate an entry and never include the current user. The item must carry a
     * NamedItem, because isCurrentUser casts it.
     */
    private void addSelectedItem(SelectItem item) {
        if (!containsItem(item)) {
            if (!isCurrentUser(item)) {
                selectedItems.add(item);
            }
        }
        LogHelper.log("jdoe-->::selectResultList::" + selectedItems.size());
    }

    /**
     * Label is taken from the entry's group, and group from its label. expandOrCollapse writes the
     * same mapping inline, and toggleSelection reads a child's getGroup as its parent row's key,
     * so all three must agree.
     */
    private NamedItem toContactPerson(SortableEntry sortableEntry) {
        NamedItem contactPerson = new NamedItem();
        contactPerson.setKey(sortableEntry.getKey());
        contactPerson.setLabel(sortableEntry.getGroup());
        contactPerson.setGroup(sortableEntry.getLabel());
        contactPerson.setTag(sortableEntry.getTag());
        contactPerson.setCategory(sortableEntry.getCategory());
        return contactPerson;
    }

    /**
     * The whole list is scanned. A match is compareTo returning 0.
     */
    private boolean containsItem(SelectItem item) {
        boolean isSelected = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            SelectItem selected = selectedItems.get(i);
            if (selected.compareTo(item) == 0) {
                isSelected = true;
            }
        }
        return isSelected;
    }

    /**
     * Compares the signed-in user name with the item's key. Only items backed by a NamedItem may
     * be passed in.
     */
    private boolean isCurrentUser(SelectItem itemRaw) {
        return UserInfoHelper.getUserName().equals(((NamedItem)itemRaw.getT()).getKey());
    }
    /**
     * Matches with compareTo rather than by instance. A newly built SelectItem can therefore
     * remove a stored entry, which toggleChildrenCheck relies on when the group is collapsed and
     * has no rows of its own.
     */
    private void removeSelectedItem(SelectItem item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            SelectItem selected = selectedItems.get(i);
            if (selected.compareTo(item) == 0) {
                selectedItems.remove(selected);
            }
        }
        LogHelper.log("jdoe-->::selectResultList::" + selectedItems.size());
    }
    public MutableLiveData<List<SelectItem>> getSelectItems() {
        return selectItems;
    }
    @SuppressLint("CheckResult")
    public void loadContacts(boolean isUser) {
        Observable.create(new ObservableOnSubscribe<List<SelectItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SelectItem>> emitter) throws Exception {
                List<ProfileEntry> rootOrgs = null;
                if (isUser) {
                    rootOrgs = ContactService.getInstance().getCachedUsers();
                } else {
                    rootOrgs = ContactService.getInstance().getCachedOrgs();
                }
                List<SelectItem> roots = new ArrayList<>();
                if (rootOrgs != null && rootOrgs.size() > 0) {
                    for (int i = 0; i < rootOrgs.size(); i++) {
                        ProfileEntry rootOrg = rootOrgs.get(i);
                        // Each root wraps a ProfileEntry, which the tap handlers cast it back to.
                        // Roots start collapsed, so the first expandOrCollapse on a root inserts
                        // its children.
                        SelectItem rootItem = new SelectItem<>(0, rootOrg);
                        rootItem.setExpanded(false);
                        roots.add(rootItem);
                    }

                }
                emitter.onNext(roots);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SelectItem>>() {
                    @Override
                    public void accept(List<SelectItem> selectItems) throws Exception {
                        // The contents are replaced in place rather than the list being assigned,
                        // so later index-based edits hit displayItems; the LiveData gets a copy.
                        displayItems.clear();
                        displayItems.addAll(selectItems);
                        SelectPersonViewModel.this.selectItems.setValue(new ArrayList<>(displayItems));
                    }
                });
    }

    /**
     * Walks selectedItems in order and maps each NamedItem entry to one SelectResult: key to
     * username, label to realname, display name to phone, tag to type, and group to orgId. Entries
     * of any other type are skipped.
     */
    public List<SelectResult> buildSelectResults() {
        List<SelectResult> results = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            SelectItem item = selectedItems.get(i);
            if (item.getT() instanceof NamedItem) {
                SelectResult selectResult = new SelectResult();
                NamedItem contactPerson = (NamedItem) item.getT();
                selectResult.setUsername(contactPerson.getKey());
                selectResult.setRealname(contactPerson.getLabel());
                selectResult.setPhone(contactPerson.getDisplayName());
                selectResult.setType(contactPerson.getTag());
                selectResult.setOrgId(contactPerson.getGroup());
                results.add(selectResult);
                LogHelper.log("contactStudent userType::" + contactPerson.getTag());
                // A tag of "4" also parses the entry's suffix as a JSON array, and each object in
                // it becomes an extra result placed right after the entry's own result, with no
                // orgId set. Each object needs userType, username, realName and phone, because
                // getString throws when a key is missing. A JSONException stops parsing for this
                // entry but keeps the results already added.
                if (contactPerson.getTag().equals("4")) {
                    LogHelper.log("contactStudent userType::" + contactPerson.getSuffix());
                    String suffix = contactPerson.getSuffix();
                    JSONArray array;
                    try {
                        array = new JSONArray(suffix);
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject object = array.getJSONObject(j);
                            SelectResult selectResult2 = new SelectResult();
                            selectResult2.setType(object.getString("userType"));
                            selectResult2.setUsername(object.getString("username"));
                            selectResult2.setRealname(object.getString("realName"));
                            selectResult2.setPhone(object.getString("phone"));
                            results.add(selectResult2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return results;
    }

    /**
     * This works on the single background scheduler, one tap after another, and posts a copy of
     * the list to the UI with runOnUiThread. A ProfileEntry whose getPhone is "1" expands into its
     * org users; any other value expands into its cached parents. position must be the parent's
     * index in displayItems.
     */
    public void expandOrCollapse(SelectItem parent, Activity activity, int position) {
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Both branches look the children up from the cache again. A parent with no cached
                // children changes no rows, but its expanded flag is still flipped below.
                if (((ProfileEntry) parent.getT()).getPhone().equals("1")) {
                    List<SortableEntry> children = ContactService.getInstance().getCachedUsersOfOrg(((ProfileEntry) parent.getT()).getKey());
                    if (children != null && children.size() > 0) {
                        // Collapse rebuilds a child with the same key for each cached child and
                        // looks for it only in the children.size() rows after position, cut off at
                        // the end of the list. Example: position 3 with 4 children scans indices 4
                        // to 7. Matches are collected first and removed afterwards, so the indices
                        // stay valid while the scan runs.
                        if (parent.isExpanded()) {
                            List<SelectItem> tobeRemove = new ArrayList<>();
                            for (int i = 0; i < children.size(); i++) {
                                SortableEntry child = children.get(i);
                                NamedItem contactPerson = new NamedItem();
                                contactPerson.setKey(child.getKey());
                                contactPerson.setLabel(child.getGroup());
                                contactPerson.setGroup(child.getLabel());
                                contactPerson.setTag(child.getTag());
                                contactPerson.setCategory(child.getCategory());
                                SelectItem childItem = new SelectItem<>(1, contactPerson);
                                for (int j = position + 1; j < position + 1 + children.size() && j < displayItems.size(); j++) {
                                    SelectItem current = displayItems.get(j);
                                    if (childItem.compareTo(current) == 0) {
                                        tobeRemove.add(current);
                                    }
                                }
                            }
                            displayItems.removeAll(tobeRemove);
                        } else {
                            // Expand skips the signed-in user. Each child is inserted at position
                            // + 1, so the children end up in reverse cache order: cached A, B, C
                            // appear as C, B, A under the parent. A child already in selectedItems
                            // is shown with state 1, and the others keep the state SelectItem
                            // starts with.
                            String current = UserInfoHelper.getUserName();
                            for (int i = 0; i < children.size(); i++) {
                                SortableEntry child = children.get(i);
                                if (!child.getKey().equals(current)) {
                                    NamedItem contactPerson = new NamedItem();
                                    contactPerson.setKey(child.getKey());
                                    contactPerson.setLabel(child.getGroup());
                                    contactPerson.setGroup(child.getLabel());
                                    contactPerson.setTag(child.getTag());
                                    contactPerson.setCategory(child.getCategory());
                                    SelectItem childItem = new SelectItem<>(1, contactPerson);
                                    childItem.setItemType(2); // 二级子人员条目
                                    if(containsItem(childItem)) {
                                        childItem.setCheckState(1);
                                    }
                                    displayItems.add(position + 1, childItem);
                                }
                            }
                        }
                    }
                } else {
                    // These children are the cached NamedItem objects themselves, used as payloads
                    // without rebuilding. The same objects are looked up again by key in the other
                    // tap handlers.
                    List<NamedItem> children = ContactService.getInstance().getCachedParents(((ProfileEntry) parent.getT()).getKey());
                    if (children != null && children.size() > 0) {
                        if (parent.isExpanded()) { // 不展开
                            List<SelectItem> tobeRemove = new ArrayList<>();
                            for (int i = 0; i < children.size(); i++) {
                                NamedItem contactPerson = children.get(i);
                                SelectItem childItem = new SelectItem<>(0, contactPerson);
                                for (int j = position + 1; j < position + 1 + children.size() && j < displayItems.size(); j++) {
                                    SelectItem current = displayItems.get(j);
                                    if (childItem.compareTo(current) == 0) {
                                        tobeRemove.add(current);
                                    }
                                }
                            }
                            displayItems.removeAll(tobeRemove);
                        } else { // 展开
                            for (int i = 0; i < children.size(); i++) {
                                NamedItem contactPerson = children.get(i);
                                SelectItem childItem = new SelectItem<>(0, contactPerson);
                                childItem.setVisiable(true);
                                childItem.setItemType(2); // 二级子人员条目
                                if(containsItem(childItem)) {
                                    childItem.setCheckState(1);
                                }
                                displayItems.add(position + 1, childItem);
                            }
                        }
                    }
                }
                // The flag is flipped after the rows change, so the next tap on the same parent
                // takes the other branch. The copy is taken on this worker thread before it is
                // posted, so the UI gets a list that later edits do not touch.
                parent.setExpanded(!parent.isExpanded());
                List<SelectItem> shown = new ArrayList<>(displayItems);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectItems.setValue(shown);
                    }
                });
            }
        });

    }

    /**
     * Applies a group's check state to all of its children. A parent at -1 or 0 becomes 1, and a
     * parent at 1 becomes -1, so one tap on a partly checked group checks all of it. When the
     * group is expanded, the matching rows get the parent's new state and are added to or removed
     * from selectedItems. When it is collapsed, no child rows exist, so children are rebuilt from
     * the cache and only selectedItems changes.
     */
    public void toggleChildrenCheck(SelectItem parent, Activity activity, int position) {
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // - -> + + -> -
                if (parent.getCheckState() == -1 || parent.getCheckState() == 0) {
                    parent.setCheckState(1);
                } else {
                    parent.setCheckState(-1);
                }
                if (((ProfileEntry) parent.getT()).getPhone().equals("1")) {
                    List<SortableEntry> children = ContactService.getInstance().getCachedUsersByOrg(((ProfileEntry) parent.getT()).getKey());
                    if (children != null && children.size() > 0) {
                        if (parent.isExpanded()) {
                            for (int i = 0; i < children.size(); i++) {
                                SortableEntry child = children.get(i);
                                // The search for each child starts at the parent's index and stops
                                // at the first row with the child's key, so each child updates at
                                // most one row.
                                for (int j = position; j < displayItems.size(); j++) {
                                    SelectItem current = displayItems.get(j);
                                    if (current.getT() instanceof NamedItem) {
                                        if (((NamedItem) current.getT()).getKey().equals(child.getKey())) {
                                            current.setCheckState(parent.getCheckState());
                                            if (parent.getCheckState() == 1) {
                                                addSelectedItem(current);
                                            } else {
                                                removeSelectedItem(current);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (parent.getCheckState() == 1) { // +
                                for (int i = 0; i < children.size(); i++) {
                                    SortableEntry child = children.get(i);
                                    // Collapsed children are built through toContactPerson, so
                                    // their keys are the same as those expand gives its rows, and
                                    // a later add or remove matches the same entry.
                                    NamedItem contactContactPerson = toContactPerson(child);
                                    SelectItem childItem = new SelectItem<>(1, contactContactPerson);
                                    // addSelectedItem drops the signed-in user, so checking a
                                    // group that contains them never puts them in selectedItems.
                                    addSelectedItem(childItem);
                                }
                            } else { // -
                                for (int i = 0; i < children.size(); i++) {
                                    SortableEntry child = children.get(i);
                                    NamedItem contactContactPerson = toContactPerson(child);
                                    SelectItem childItem = new SelectItem<>(1, contactContactPerson);
                                    removeSelectedItem(childItem);
                                }
                            }
                        }
                    }
                } else {
                    List<NamedItem> children = ContactService.getInstance().getCachedParents(((ProfileEntry) parent.getT()).getKey());
                    if (children != null && children.size() > 0) {
                        if(parent.isExpanded()) {
                            for (int j = 0; j < children.size(); j++) {
                                NamedItem childRaw = children.get(j);
                                for (int k = position; k < displayItems.size(); k++) {
                                    SelectItem current = displayItems.get(k);
                                    if (current.getT() instanceof NamedItem) {
                                        if (((NamedItem) current.getT()).getKey().equals(childRaw.getKey())) {
                                            current.setCheckState(parent.getCheckState());
                                            if (parent.getCheckState() == 1) {
                                                addSelectedItem(current);
                                            } else {
                                                removeSelectedItem(current);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            if (parent.getCheckState() == 1) {
                                for (int j = 0; j < children.size(); j++) {
                                    NamedItem childRaw = children.get(j);
                                    SelectItem childItem = new SelectItem<>(1, childRaw);
                                    addSelectedItem(childItem);
                                }
                            } else { // -
                                for (int j = 0; j < children.size(); j++) {
                                    NamedItem childRaw = children.get(j);
                                    SelectItem childItem = new SelectItem<>(1, childRaw);
                                    removeSelectedItem(childItem);
                                }
                            }
                        }




                    }
                }
                List<SelectItem> shown = new ArrayList<>(displayItems);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectItems.setValue(shown);
                    }
                });
            }
        });
    }

    /**
     * Toggles one child row and then recomputes its parent's state. Negating the state turns 1
     * into -1 and -1 into 1, while 0 stays 0 and leaves selectedItems unchanged. The parent is the
     * first ProfileEntry row whose key equals the child's getGroup.
     */
    public void toggleSelection(SelectItem item, Activity activity) {
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                item.setCheckState(-item.getCheckState());
                if (item.getCheckState() == 1) {
                    addSelectedItem(item);
                } else if (item.getCheckState() == -1) {
                    removeSelectedItem(item);
                }


                String parentKey = ((NamedItem) item.getT()).getGroup();
                String itemTag = ((NamedItem) item.getT()).getTag();
                // 查找所属的父节点
                SelectItem parent = null;
                // index stays 0 when no parent row matches, so the counting scan then covers the
                // whole list.
                int index = 0;
                for (int i = 0; i < displayItems.size(); i++) {
                    SelectItem current = displayItems.get(i);
                    if (current.getT() instanceof ProfileEntry) {
                        if (((ProfileEntry) current.getT()).getKey().equals(parentKey)) {
                            parent = current;
                            index = i;
                            break;
                        }
                    }
                }

                // 统计父节点下已选中的子项数量
                int total = 0;
                int checked = 0;
                // Tag "2" counts the children from getCachedUsersOfOrg, and any other tag counts
                // them from getCachedParents.
                if (itemTag.equals("2")) {
                    List<SortableEntry> children = ContactService.getInstance().getCachedUsersOfOrg(parentKey);
                    if (children != null && children.size() > 0) {
                        checked = 0;
                        for (int i = 0; i < children.size(); i++) {
                            SortableEntry child = children.get(i);
                            // Each cached child counts at most once: the scan from the parent's
                            // index stops at the first row with its key, and only a row at state 1
                            // adds to checked. Children that are not shown as rows never count as
                            // checked.
                            for (int j = index; j < displayItems.size(); j++) {
                                SelectItem current = displayItems.get(j);
                                if (current.getT() instanceof NamedItem) {
                                    if (((NamedItem) current.getT()).getKey().equals(child.getKey())) {
                                        if (current.getCheckState() == 1) {
                                            checked++;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        total = children.size();
                    }
                } else {
                    List<NamedItem> children = ContactService.getInstance().getCachedParents(parentKey);
                    if (children != null && children.size() > 0) {
                        checked = 0;
                        for (int i = 0; i < children.size(); i++) {
                            NamedItem child = children.get(i);
                            for (int j = index; j < displayItems.size(); j++) {
                                SelectItem current = displayItems.get(j);
                                if (current.getT() instanceof NamedItem) {
                                    if (((NamedItem) current.getT()).getKey().equals(child.getKey())) {
                                        if (current.getCheckState() == 1) {
                                            checked++;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        total = children.size();
                    }
                }
                // Example with 5 cached children: 5 checked sets the parent to 1, 2 checked sets
                // it to 0, and none sets it to -1. If the cache holds no children, total and
                // checked both stay 0 and the first test sets the parent to 1.
                if (total == checked) {
                    parent.setCheckState(1);
                } else if (checked > 0 && checked < total) {
                    parent.setCheckState(0);
                } else if (checked == 0) {
                    parent.setCheckState(-1);
                }
                List<SelectItem> shown = new ArrayList<>(displayItems);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectItems.setValue(shown);
                    }
                });
            }
        });
    }
}
