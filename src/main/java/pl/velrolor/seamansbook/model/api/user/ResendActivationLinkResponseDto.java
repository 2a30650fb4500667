package pl.velrolor.seamansbook.model.api.user;

import pl.velrolor.seamansbook.model.api.BaseDto;

/**
 * Answer to a resend of the activation link: a title beside BaseDto's message.
 */
public class ResendActivationLinkResponseDto extends BaseDto {
    /**
     * Null when the answer has no "title" key.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
