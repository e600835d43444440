/*
 * Response data for a named list of sound items, each with ids, timestamps, image and sound paths,
 * and a playing flag kept as a string.
 */
package link.zhidou.appdata.bean;

import java.util.List;

public class AiSoundBean extends BaseResp {

    public String name;
    public List<AiSoundItem> aiSoundList;


    public static class AiSoundItem {

        public String categoryId;
        public String name;
        public String id;
        public String createTime;
        public String modifyTime;
        public String imagePath;
        public String soundPath;
        public String isPlaying;


    }
}
