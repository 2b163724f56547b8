/*
 * Immutable holder for one database row; Datasource.getList fills it and callers only read it
 * through the getters.
 */
package dragonfly.guessfootballercareer.Class;

/**
 * One puzzle: the footballer's name and his career as parallel comma lists of years, clubs and
 * photo names, his positions (numbers 1 to 14, the main one first) and his national team.
 */
public class Object {
    /**
     * The i-th entries of years, club and photo describe the same career step. For example, years
     * "2001,2005" means two clubs, so club and photo each hold two comma-separated items.
     */
    private String name, years, club, photo, position, national_team;

    public Object(String name, String years, String club, String photo, String position, String national_team) {
        this.name = name;
        this.years = years;
        this.club = club;
        this.photo = photo;
        this.position = position;
        this.national_team = national_team;
    }

    public String getName() {
        return name;
    }

    public String getYears() {
        return years;
    }

    public String getClub() {
        return club;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition() {
        return position;
    }

    public String getNational_team() {
        return national_team;
    }
}
