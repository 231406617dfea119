package app.ui.base2;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import f.n.b.c_2;

public abstract class RealEstateBaseFragment extends c_2 {
    
    public RealEstateApplication getRealEstateApplication() {
        // Casts the host application, so this only works while the fragment is attached and the
        // app runs as RealEstateApplication.
        return (RealEstateApplication) P().getApplication();
    }
}
