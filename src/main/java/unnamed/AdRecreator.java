package unnamed;

public final class AdRecreator {

    /**
     * A sibling of the parent request (same info and listener, its own view and handler) filled
     * from one ad of a list answer.
     */
    public static AdRequest2 recreate(AdResponse response, AdRequest2 parent) {
        AdRequest2 sibling = new AdRequest2(parent.info, parent.getAdContainer().getContext());
        sibling.onResponse(response);
        return sibling;
    }
}
