// Stand-in for the Zendesk support SDK, which no registry here serves: what a new request carries
// besides the user's message (tags, additional info, subject); the app passes anonymous classes of
// it to ContactZendeskActivity.startActivity.
package com.zendesk.sdk.feedback;

import java.util.List;

public interface ZendeskFeedbackConfiguration {

    List<String> getTags();

    String getAdditionalInfo();

    String getRequestSubject();
}
