/*
 * Maps a contact's phones to two parallel string lists, hidden values and visible values, in input
 * order, so index i of both lists refers to the same phone.
 */
package app.contacts.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone numbers of a contact card: the masked ones shown first and the full ones shown once
 * revealed.
 */
public class ContactsPresenter {

    /**
     * A null phones list throws NullPointerException, an empty one gives an empty list, and a null
     * hidden value is added as null.
     */
    public List<String> firstNumbers(List<Phone> phones) {
        List<String> numbers = new ArrayList<>();
        for (Phone phone : phones) {
            numbers.add(phone.hidden);
        }
        return numbers;
    }

    public List<String> secondNumbers(List<Phone> phones) {
        List<String> numbers = new ArrayList<>();
        for (Phone phone : phones) {
            numbers.add(phone.visible);
        }
        return numbers;
    }
}
