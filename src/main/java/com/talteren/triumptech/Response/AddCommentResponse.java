package com.talteren.triumptech.Response;

/**
 * Answer of adding a comment: the comment as stored.
 */
public class AddCommentResponse {
    private boolean status;
    /**
     * null when the answer has no result.
     */
    private ForumPostComment result;

    public ForumPostComment getResult() {
        return result;
    }
}
