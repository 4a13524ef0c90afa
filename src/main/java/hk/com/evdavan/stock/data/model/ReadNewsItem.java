/*
 * ActiveAndroid model that stores one news id per row in the NewsId column of the ReadNews table.
 */
package hk.com.evdavan.stock.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.beans.ConstructorProperties;

@Table(name = "ReadNews")
public class ReadNewsItem extends Model {

    @Column(name = "NewsId")
    public String newsId;

    @ConstructorProperties({"newsId"})
    public ReadNewsItem(String newsId) {
        this.newsId = newsId;
    }

    /**
     * ActiveAndroid needs this no-arg constructor to build rows it loads from the database.
     */
    public ReadNewsItem() {
        super();
    }

    public String getNewsId(){
        return newsId;
    }
}
