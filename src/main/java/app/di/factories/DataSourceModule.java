/*
 * Plain holder that keeps one AdDetailActions reference in a public, reassignable field.
 */
package app.di.factories;

import advert.detail.contract.AdDetailActions;

public class DataSourceModule {

    public AdDetailActions dataSource;

    public DataSourceModule(AdDetailActions dataSource) {
        this.dataSource = dataSource;
    }

}
