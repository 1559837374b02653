package unnamed;

public final class AdRecreator {

    /**
     * A sibling of the parent request (same info and listener, its own view and handler) filled
     * from one ad of a list answer.
     */
    public static CtAdRequest recreate(AdResponse response, CtAdRequest parent) {
        CtAdRequest sibling = new CtAdRequest(parent.info, parent.getAdContainer().getContext());
        sibling.onResponse(response);
        return sibling;
    }
}
