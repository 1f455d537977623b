// Stand-in for play-services-plus com.google.android.gms.plus.model.people.Person, written from the app's calls (not from the library's source).
package com.google.android.gms.plus.model.people;

/**
 * Stand-in for the Google+ Person (play-services-plus), written from the app's calls: getId(),
 * getBirthday(), getGender(), getImage().getUrl(), getName().getFamilyName()/getGivenName().
 */
public interface Person {

    String getId();

    String getDisplayName();

    String getBirthday();

    /** One of {@link Gender#MALE}, {@link Gender#FEMALE}, {@link Gender#OTHER}. */
    int getGender();

    Image getImage();

    Name getName();

    final class Gender {
        public static final int MALE = 0;
        public static final int FEMALE = 1;
        public static final int OTHER = 2;

        private Gender() {
        }
    }

    interface Image {
        String getUrl();
    }

    interface Name {
        String getFamilyName();

        String getGivenName();
    }
}
