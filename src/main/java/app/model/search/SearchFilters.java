/*
 * Plain holder for the offer types and categories a search can be filtered by. Both lists are null
 * until set.
 */
package app.model.search;

import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;

import java.util.ArrayList;

public class SearchFilters {

    public ArrayList<OfferType> offerTypes;

    public ArrayList<Category> categories;

}
