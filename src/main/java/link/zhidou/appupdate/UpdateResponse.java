/*
 * Gson model of the update reply, mapping single-letter JSON keys through SerializedName: the top
 * level holds code and data, and data holds info and version. Absent keys keep the defaults set
 * here. VersionInfo can also pick a description for the current language from an XML string.
 */
package link.zhidou.appupdate;

import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import link.zhidou.zdlibrary.locale.SysLocale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 封装从服务器获取的版本信息
 **/
public class UpdateResponse {
    
    /**
     * Fields keep these defaults when the reply leaves a key out; md5 is null then.
     */
    public static class VersionInfo implements Serializable {
        
        @SerializedName("c")
        public String descriptionXml = ""; // 多语言描述信息
        @SerializedName("h")
        public String downloadUrl = ""; // 下载 URL
        @SerializedName("b")
        public long fileSize = -1; // 包大小
        @SerializedName("d")
        public int level = -1; // 等级
        @SerializedName("e")
        public String title = "";
        @SerializedName("f")
        public String md5;
        @SerializedName("a")
        public String description = "";
        @SerializedName("i")
        public String versionName = ""; // 版本号
        @SerializedName("j")
        public int versionCode = -1; // 版本 Code

        @SerializedName("g")
        public boolean forceUpdate = false;

        /**
         * Parses descriptionXml and stores each element under the root by tag name, so a later
         * duplicate tag replaces an earlier one. Lookup order is current language name, then
         * "DEFAULT", then English, then the raw string; a parse failure also returns the raw
         * string. For example, an English device with only zh and DEFAULT tags gets the DEFAULT
         * text.
         */
        public String getLocalizedDescription() {

            Map<String, String> xmlMap = new HashMap<>();
            try {

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // 禁止 DOCTYPE 声明，防止外部实体注入
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // 解析器不支持该特性时沿用默认配置
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset.
                Document document = builder.parse(new ByteArrayInputStream(descriptionXml.getBytes()));

                Element root = document.getDocumentElement();
                // "*" matches every descendant of the root, nested ones included.
                NodeList updateList = root.getElementsByTagName(
                        "*");

                for (int i = 0; i < updateList.getLength(); i++) {
                    Element nodeElement = (Element) updateList.item(i);
                    xmlMap.put(nodeElement.getTagName(), nodeElement.getTextContent());
                }
            } catch (Exception e) {
                return descriptionXml;
            }

            SysLocale currLocale = SysLocale.from(Locale.getDefault());

            if (xmlMap.containsKey(currLocale.languageName)) {
                return xmlMap.get(currLocale.languageName);
            }
            if (xmlMap.containsKey("DEFAULT")) {
                return xmlMap.get("DEFAULT");
            }
            if (xmlMap.containsKey(SysLocale.en.languageName)) {
                return xmlMap.get(SysLocale.en.languageName);
            }
            return descriptionXml;
        }
    }


    public static class UpdateResponseData {
        @SerializedName("b")
        public VersionInfo info;
        @SerializedName("a")
        public int version = -1;
    }

    @SerializedName("a")
    public int code = -1;
    @SerializedName("b")
    public UpdateResponseData data;
}
