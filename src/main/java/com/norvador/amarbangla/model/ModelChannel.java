/*
 * Holds one channel entry: seven strings set once by the constructor and read back through
 * getters. There are no setters and no checks, so null or empty values pass through unchanged.
 */
package com.norvador.amarbangla.model;

public class ModelChannel {
    String ImageName;
    String Url;
    String Title;
    String Id;
    String special_message;
    String category;
    String message_highlights;

    /**
     * The parameters are positional strings, so callers must pass them in exactly this order,
     * because swapped arguments still compile.
     */
    public ModelChannel(String imageName, String url, String title, String id, String special_message, String category, String message_highlights) {
        ImageName = imageName;
        Url = url;
        Title = title;
        this.Id = id;
        this.special_message = special_message;
        this.category = category;
        this.message_highlights = message_highlights;
    }

    public String getImageName() {
        return ImageName;
    }

    public String getUrl() {
        return Url;
    }

    public String getTitle() {
        return Title;
    }

    public String getId() {
        return Id;
    }

    public String getSpecial_message() {
        return special_message;
    }

    public String getCategory() {
        return category;
    }

    public String getMessage_highlights() {
        return message_highlights;
    }
}
