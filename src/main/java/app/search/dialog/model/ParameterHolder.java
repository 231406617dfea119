/*
 * Holds one Parameter in a public field that the constructor sets and that can later be
 * reassigned.
 */
package app.search.dialog.model;

import com.belvibex.verticals.realestate.data.parameters.Parameter;

public class ParameterHolder {

    public Parameter parameter;

    public ParameterHolder(Parameter parameter) {
        this.parameter = parameter;
    }
}
