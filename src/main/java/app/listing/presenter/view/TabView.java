/*
 * Tab selection and list-type persistence contract, implemented by TabPresenter.
 */
package app.listing.presenter.view;

public interface TabView {

    void selectTab(String tabType);

    int getListType();

    void setListType(int type);

    String getTabName(int type);
}
