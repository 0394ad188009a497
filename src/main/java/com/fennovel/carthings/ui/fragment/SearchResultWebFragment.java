/*
 * Adds nothing to WebFragment and behaves exactly like it.
 */
package com.fennovel.carthings.ui.fragment;

public class SearchResultWebFragment extends WebFragment {

}
