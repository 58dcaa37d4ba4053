/*
 * Plain mutable holder for a selected stage: a name, a numeric id and a level. The two-argument
 * constructor sets only id and level, so name stays null until setName is called.
 */
package app.stage.model;

public class StageSelection {

    public String name;
    public int id;
    public int level;

    public StageSelection() {
    }



    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }



    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public StageSelection(int id,int level) {
        this.id = id;
        this.level=level;
    }
}
