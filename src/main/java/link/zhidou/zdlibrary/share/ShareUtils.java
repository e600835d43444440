/*
 * Builds and launches Android share intents for plain text or for a single file. Files get a MIME
 * type from getMimeType, a lookup on the lowercase extension that falls back to
 * application/octet-stream. The file-sharing overloads turn the file into a Uri, a FileProvider
 * content Uri from API 24 and a file Uri before that, and wrap an ACTION_SEND intent in a system
 * chooser. shareInFile writes text to a fixed cache file and then reuses the file path, so text
 * can go either inline as EXTRA_TEXT or as an attachment. Every method is static and there are no
 * fields, and both launching paths retry once with a mailto data Uri if the first launch throws.
 */
package link.zhidou.zdlibrary.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Holds static helpers only, with no instance state. Calls are independent except for the single
 * share.txt cache file that every shareInFile call writes over.
 */
public class ShareUtils {
    /**
     * Maps a file to a MIME type string from the text after its last dot, compared without regard
     * to case, and never returns null. Null, missing, extension-less and unknown files all yield
     * application/octet-stream, so a caller can pass the result straight to Intent.setType.
     */
    public static String getMimeType(final File file) {
        // The existence check runs before any name parsing. A path to a file not yet written is
        // therefore typed as application/octet-stream even if its name ends in .pdf.
        if (file == null || !file.exists())
            return "application/octet-stream";
        // getName drops the parent directories, so a dot in a folder name, such as a directory
        // called v1.2, can never be read as the extension.
        final String name = file.getName();
        // lastIndexOf takes only the final extension. For archive.tar.gz the index lands before
        // gz, so the result is application/x-gzip rather than a tar type.
        final int index = name.lastIndexOf('.');
        // An index of -1 means there is no dot. An index of 0 means the only dot starts the name,
        // as in .nomedia. An index of length - 1 means a trailing dot with nothing after it. All
        // three count as having no extension.
        if (index <= 0 || index == name.length() - 1) {
            return "application/octet-stream";
        }
        // Lowercasing makes the lookup case-insensitive. For Report.Final.PDF the last dot is at
        // index 12, substring(13) is PDF, and lowering gives pdf, which matches the
        // application/pdf case below.
        final String ext = name.substring(index + 1).toLowerCase();
        // Case labels must be spelled in lowercase because the key was lowered above, so a
        // mixed-case label could never match. Several extensions share one result: jpe, jpeg, jpg
        // and jpz all return image/jpeg.
        switch (ext) {
            // Cases are laid out mostly alphabetically, but matching does not depend on their
            // order because each label is distinct. A new extension can go anywhere, and a
            // duplicate label would not compile.
            case "3gp":
                return "video/3gpp";
            case "ai":
                return "application/postscript";
            case "aab":
                return "application/x-authoware-bin";
            case "aam":
                return "application/x-authoware-map";
            case "aas":
                return "application/x-authoware-seg";
            case "aif":
                return "audio/x-aiff";
            case "aifc":
                return "audio/x-aiff";
            case "aiff":
                return "audio/x-aiff";
            case "als":
                return "audio/X-Alpha5";
            case "amc":
                return "application/x-mpeg";
            case "apk":
                return "application/vnd.android.package-archive";
            case "asc":
                return "text/plain";
            case "asd":
                return "application/astound";
            case "asf":
                return "video/x-ms-asf";
            case "asn":
                return "application/astound";
            case "asp":
                return "application/x-asap";
            case "asx":
                return "video/x-ms-asf";
            case "au":
                return "audio/basic";
            case "avi":
                return "video/x-msvideo";
            case "awb":
                return "audio/amr-wb";
            case "bcpio":
                return "application/x-bcpio";
            case "bld":
                return "application/bld";
            case "bld2":
                return "application/bld2";
            case "bmp":
                return "image/bmp";
            case "bz2":
                return "application/x-bzip2";
            case "cal":
                return "image/x-cals";
            case "ccn":
                return "application/x-cnc";
            case "cco":
                return "application/x-cocoa";
            case "cdf":
                return "application/x-netcdf";
            case "cgi":
                return "magnus-internal/cgi";
            case "chat":
                return "application/x-chat";
            case "clp":
                return "application/x-msclip";
            case "cmx":
                return "application/x-cmx";
            case "co":
                return "application/x-cult3d-object";
            case "cod":
                return "image/cis-cod";
            case "cpio":
                return "application/x-cpio";
            case "cpt":
                return "application/mac-compactpro";
            case "crd":
                return "application/x-mscardfile";
            case "csh":
                return "application/x-csh";
            case "csm":
                return "chemical/x-csml";
            case "csml":
                return "chemical/x-csml";
            case "css":
                return "text/css";
            case "dcm":
                return "x-lml/x-evm";
            case "dcr":
                return "application/x-director";
            case "dcx":
                return "image/x-dcx";
            case "dhtml":
                return "text/html";
            case "dir":
                return "application/x-director";
            case "doc":
                return "application/msword";
            case "dot":
                return "application/x-dot";
            case "dvi":
                return "application/x-dvi";
            case "dwf":
                return "drawing/x-dwf";
            case "dwg":
                return "application/x-autocad";
            case "dxf":
                return "application/x-autocad";
            case "dxr":
                return "application/x-director";
            case "ebk":
                return "application/x-expandedbook";
            case "emb":
                return "chemical/x-embl-dl-nucleotide";
            case "embl":
                return "chemical/x-embl-dl-nucleotide";
            case "eps":
                return "application/postscript";
            case "eri":
                return "image/x-eri";
            case "es":
                return "audio/echospeech";
            case "esl":
                return "audio/echospeech";
            case "etc":
                return "application/x-earthtime";
            case "etx":
                return "text/x-setext";
            case "evm":
                return "x-lml/x-evm";
            case "evy":
                return "application/x-envoy";
            case "fh4":
                return "image/x-freehand";
            case "fhc":
                return "image/x-freehand";
            case "fh5":
                return "image/x-freehand";
            case "fif":
                return "image/fif";
            case "fm":
                return "application/x-maker";
            case "fpx":
                return "image/x-fpx";
            case "fvi":
                return "video/isivideo";
            case "gau":
                return "chemical/x-gaussian-input";
            case "gca":
                return "application/x-gca-compressed";
            case "gdb":
                return "x-lml/x-gdb";
            case "gif":
                return "image/gif";
            case "gps":
                return "application/x-gps";
            case "gtar":
                return "application/x-gtar";
            case "gz":
                return "application/x-gzip";
            case "hdf":
                return "application/x-hdf";
            case "hdm":
                return "text/x-hdml";
            case "hdml":
                return "text/x-hdml";
            case "hlp":
                return "application/winhlp";
            case "hqx":
                return "application/mac-binhex40";
            case "htm":
                return "text/html";
            case "html":
                return "text/html";
            case "hts":
                return "text/html";
            case "ice":
                return "x-conference/x-cooltalk";
            case "ief":
                return "image/ief";
            case "ifm":
                return "image/gif";
            case "ifs":
                return "image/ifs";
            case "imy":
                return "audio/melody";
            case "ins":
                return "application/x-NET-Install";
            case "ips":
                return "application/x-ipscript";
            case "ipx":
                return "application/x-ipix";
            case "it":
                return "audio/x-mod";
            case "itz":
                return "audio/x-mod";
            case "ivr":
                return "i-world/i-vrml";
            case "j2k":
                return "image/j2k";
            case "jad":
                return "text/vnd.sun.j2me.app-descriptor";
            case "jam":
                return "application/x-jam";
            case "jar":
                return "application/java-archive";
            case "jnlp":
                return "application/x-java-jnlp-file";
            case "jpe":
                return "image/jpeg";
            case "jpeg":
                return "image/jpeg";
            case "jpg":
                return "image/jpeg";
            case "jpz":
                return "image/jpeg";
            case "js":
                return "application/x-javascript";
            case "jwc":
                return "application/jwc";
            case "kjx":
                return "application/x-kjx";
            case "lak":
                return "x-lml/x-lak";
            case "latex":
                return "application/x-latex";
            case "lcc":
                return "application/fastman";
            case "lcl":
                return "application/x-digitalloca";
            case "lcr":
                return "application/x-digitalloca";
            case "lgh":
                return "application/lgh";
            case "lml":
                return "x-lml/x-lml";
            case "lmlpack":
                return "x-lml/x-lmlpack";
            case "lsf":
                return "video/x-ms-asf";
            case "lsx":
                return "video/x-ms-asf";
            case "lzh":
                return "application/x-lzh";
            case "m13":
                return "application/x-msmediaview";
            case "m14":
                return "application/x-msmediaview";
            case "m15":
                return "audio/x-mod";
            case "m3u":
                return "audio/x-mpegurl";
            case "m3url":
                return "audio/x-mpegurl";
            case "ma1":
                return "audio/ma1";
            case "ma2":
                return "audio/ma2";
            case "ma3":
                return "audio/ma3";
            case "ma5":
                return "audio/ma5";
            case "man":
                return "application/x-troff-man";
            case "map":
                return "magnus-internal/imagemap";
            case "mbd":
                return "application/mbedlet";
            case "mct":
                return "application/x-mascot";
            case "mdb":
                return "application/x-msaccess";
            case "mdz":
                return "audio/x-mod";
            case "me":
                return "application/x-troff-me";
            case "mel":
                return "text/x-vmel";
            case "mi":
                return "application/x-mif";
            case "mid":
                return "audio/midi";
            case "midi":
                return "audio/midi";
            case "mif":
                return "application/x-mif";
            case "mil":
                return "image/x-cals";
            case "mio":
                return "audio/x-mio";
            case "mmf":
                return "application/x-skt-lbs";
            case "mng":
                return "video/x-mng";
            case "mny":
                return "application/x-msmoney";
            case "moc":
                return "application/x-mocha";
            case "mocha":
                return "application/x-mocha";
            case "mod":
                return "audio/x-mod";
            case "mof":
                return "application/x-yumekara";
            case "mol":
                return "chemical/x-mdl-molfile";
            case "mop":
                return "chemical/x-mopac-input";
            case "mov":
                return "video/quicktime";
            case "movie":
                return "video/x-sgi-movie";
            case "mp2":
                return "audio/x-mpeg";
            case "mp3":
                return "audio/x-mpeg";
            // mp4 and mpg4 both give video/mp4, while mp2 and mp3 give audio/x-mpeg and mpga gives
            // audio/mpeg, so related spellings do not all share one type.
            case "mp4":
                return "video/mp4";
            case "mpc":
                return "application/vnd.mpohun.certificate";
            case "mpe":
                return "video/mpeg";
            case "mpeg":
                return "video/mpeg";
            case "mpg":
                return "video/mpeg";
            case "mpg4":
                return "video/mp4";
            case "mpga":
                return "audio/mpeg";
            case "mpn":
                return "application/vnd.mophun.application";
            case "mpp":
                return "application/vnd.ms-project";
            case "mps":
                return "application/x-mapserver";
            case "mrl":
                return "text/x-mrml";
            case "mrm":
                return "application/x-mrm";
            case "ms":
                return "application/x-troff-ms";
            case "mts":
                return "application/metastream";
            case "mtx":
                return "application/metastream";
            case "mtz":
                return "application/metastream";
            case "mzv":
                return "application/metastream";
            case "nar":
                return "application/zip";
            case "nbmp":
                return "image/nbmp";
            case "nc":
                return "application/x-netcdf";
            case "ndb":
                return "x-lml/x-ndb";
            case "ndwn":
                return "application/ndwn";
            case "nif":
                return "application/x-nif";
            case "nmz":
                return "application/x-scream";
            // Labels may contain hyphens. This one matches only when the whole text after the last
            // dot is nokia-op-logo, as in logo.nokia-op-logo.
            case "nokia-op-logo":
                return "image/vnd.nok-oplogo-color";
            case "npx":
                return "application/x-netfpx";
            case "nsnd":
                return "audio/nsnd";
            case "nva":
                return "application/x-neva1";
            case "oda":
                return "application/oda";
            case "oom":
                return "application/x-AtlasMate-Plugin";
            case "pac":
                return "audio/x-pac";
            case "pae":
                return "audio/x-epac";
            case "pan":
                return "application/x-pan";
            case "pbm":
                return "image/x-portable-bitmap";
            case "pcx":
                return "image/x-pcx";
            case "pda":
                return "image/x-pda";
            case "pdb":
                return "chemical/x-pdb";
            case "pdf":
                return "application/pdf";
            case "pfr":
                return "application/font-tdpfr";
            case "pgm":
                return "image/x-portable-graymap";
            case "pict":
                return "image/x-pict";
            case "pm":
                return "application/x-perl";
            case "pmd":
                return "application/x-pmd";
            case "png":
                return "image/png";
            case "pnm":
                return "image/x-portable-anymap";
            case "pnz":
                return "image/png";
            case "pot":
                return "application/vnd.ms-powerpoint";
            case "ppm":
                return "image/x-portable-pixmap";
            case "pps":
                return "application/vnd.ms-powerpoint";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pqf":
                return "application/x-cprplayer";
            case "pqi":
                return "application/cprplayer";
            case "prc":
                return "application/x-prc";
            case "proxy":
                return "application/x-ns-proxy-autoconfig";
            case "ps":
                return "application/postscript";
            case "ptlk":
                return "application/listenup";
            case "pub":
                return "application/x-mspublisher";
            case "pvx":
                return "video/x-pv-pvx";
            case "qcp":
                return "audio/vnd.qcelp";
            case "qt":
                return "video/quicktime";
            case "qti":
                return "image/x-quicktime";
            case "qtif":
                return "image/x-quicktime";
            case "r3t":
                return "text/vnd.rn-realtext3d";
            case "ra":
                return "audio/x-pn-realaudio";
            case "ram":
                return "audio/x-pn-realaudio";
            case "rar":
                return "application/x-rar-compressed";
            case "ras":
                return "image/x-cmu-raster";
            case "rdf":
                return "application/rdf+xml";
            case "rf":
                return "image/vnd.rn-realflash";
            case "rgb":
                return "image/x-rgb";
            case "rlf":
                return "application/x-richlink";
            case "rm":
                return "audio/x-pn-realaudio";
            case "rmf":
                return "audio/x-rmf";
            case "rmm":
                return "audio/x-pn-realaudio";
            case "rmvb":
                return "audio/x-pn-realaudio";
            case "rnx":
                return "application/vnd.rn-realplayer";
            case "roff":
                return "application/x-troff";
            case "rp":
                return "image/vnd.rn-realpix";
            case "rpm":
                return "audio/x-pn-realaudio-plugin";
            case "rt":
                return "text/vnd.rn-realtext";
            case "rte":
                return "x-lml/x-gps";
            case "rtf":
                return "application/rtf";
            case "rtg":
                return "application/metastream";
            case "rtx":
                return "text/richtext";
            case "rv":
                return "video/vnd.rn-realvideo";
            case "rwc":
                return "application/x-rogerwilco";
            case "s3m":
                return "audio/x-mod";
            case "s3z":
                return "audio/x-mod";
            case "sca":
                return "application/x-supercard";
            case "scd":
                return "application/x-msschedule";
            case "sdf":
                return "application/e-score";
            case "sea":
                return "application/x-stuffit";
            case "sgm":
                return "text/x-sgml";
            case "sgml":
                return "text/x-sgml";
            case "sh":
                return "application/x-sh";
            case "shar":
                return "application/x-shar";
            case "shtml":
                return "magnus-internal/parsed-html";
            case "shw":
                return "application/presentations";
            case "si6":
                return "image/si6";
            case "si7":
                return "image/vnd.stiwap.sis";
            case "si9":
                return "image/vnd.lgtwap.sis";
            case "sis":
                return "application/vnd.symbian.install";
            case "sit":
                return "application/x-stuffit";
            case "skd":
                return "application/x-Koan";
            case "skm":
                return "application/x-Koan";
            case "skp":
                return "application/x-Koan";
            case "skt":
                return "application/x-Koan";
            case "slc":
                return "application/x-salsa";
            case "smd":
                return "audio/x-smd";
            case "smi":
                return "application/smil";
            case "smil":
                return "application/smil";
            case "smp":
                return "application/studiom";
            case "smz":
                return "audio/x-smd";
            case "snd":
                return "audio/basic";
            case "spc":
                return "text/x-speech";
            case "spl":
                return "application/futuresplash";
            case "spr":
                return "application/x-sprite";
            case "sprite":
                return "application/x-sprite";
            case "spt":
                return "application/x-spt";
            case "src":
                return "application/x-wais-source";
            case "stk":
                return "application/hyperstudio";
            case "stm":
                return "audio/x-mod";
            case "sv4cpio":
                return "application/x-sv4cpio";
            case "sv4crc":
                return "application/x-sv4crc";
            case "svf":
                return "image/vnd";
            case "svg":
                return "image/svg-xml";
            case "svh":
                return "image/svh";
            case "svr":
                return "x-world/x-svr";
            case "swf":
                return "application/x-shockwave-flash";
            case "swfl":
                return "application/x-shockwave-flash";
            case "t":
                return "application/x-troff";
            case "talk":
                return "text/x-speech";
            case "tar":
                return "application/x-tar";
            case "taz":
                return "application/x-tar";
            case "tbp":
                return "application/x-timbuktu";
            case "tbt":
                return "application/x-timbuktu";
            case "tcl":
                return "application/x-tcl";
            case "tex":
                return "application/x-tex";
            case "texi":
                return "application/x-texinfo";
            case "texinfo":
                return "application/x-texinfo";
            // tgz and taz return the tar type here, while a bare gz returns the gzip type, so
            // compressed tarballs are typed by how their extension is spelled.
            case "tgz":
                return "application/x-tar";
            case "thm":
                return "application/vnd.eri.thm";
            case "tif":
                return "image/tiff";
            case "tiff":
                return "image/tiff";
            case "tki":
                return "application/x-tkined";
            case "tkined":
                return "application/x-tkined";
            case "toc":
                return "application/toc";
            case "toy":
                return "image/toy";
            case "tr":
                return "application/x-troff";
            case "trk":
                return "x-lml/x-gps";
            case "trm":
                return "application/x-msterminal";
            case "tsi":
                return "audio/tsplayer";
            case "tsp":
                return "application/dsptype";
            case "tsv":
                return "text/tab-separated-values";
            case "ttz":
                return "application/t-time";
            // This is the case that shareInFile's share.txt reaches when it delegates here,
            // producing text/plain.
            case "txt":
                return "text/plain";
            case "ult":
                return "audio/x-mod";
            case "ustar":
                return "application/x-ustar";
            case "uu":
                return "application/x-uuencode";
            case "uue":
                return "application/x-uuencode";
            case "vcd":
                return "application/x-cdlink";
            case "vcf":
                return "text/x-vcard";
            case "vdo":
                return "video/vdo";
            case "vib":
                return "audio/vib";
            case "viv":
                return "video/vivo";
            case "vivo":
                return "video/vivo";
            case "vmd":
                return "application/vocaltec-media-desc";
            case "vmf":
                return "application/vocaltec-media-file";
            case "vmi":
                return "application/x-dreamcast-vms-info";
            case "vms":
                return "application/x-dreamcast-vms";
            case "vox":
                return "audio/voxware";
            case "vqe":
                return "audio/x-twinvq-plugin";
            case "vqf":
                return "audio/x-twinvq";
            case "vql":
                return "audio/x-twinvq";
            case "vre":
                return "x-world/x-vream";
            case "vrml":
                return "x-world/x-vrml";
            case "vrt":
                return "x-world/x-vrt";
            case "vrw":
                return "x-world/x-vream";
            case "vts":
                return "workbook/formulaone";
            case "wav":
                return "audio/x-wav";
            case "wax":
                return "audio/x-ms-wax";
            case "wbmp":
                return "image/vnd.wap.wbmp";
            case "web":
                return "application/vnd.xara";
            case "wi":
                return "image/wavelet";
            case "wis":
                return "application/x-InstallShield";
            case "wm":
                return "video/x-ms-wm";
            case "wma":
                return "audio/x-ms-wma";
            case "wmd":
                return "application/x-ms-wmd";
            case "wmf":
                return "application/x-msmetafile";
            case "wml":
                return "text/vnd.wap.wml";
            case "wmlc":
                return "application/vnd.wap.wmlc";
            case "wmls":
                return "text/vnd.wap.wmlscript";
            case "wmlsc":
                return "application/vnd.wap.wmlscriptc";
            case "wmlscript":
                return "text/vnd.wap.wmlscript";
            case "wmv":
                return "audio/x-ms-wmv";
            case "wmx":
                return "video/x-ms-wmx";
            case "wmz":
                return "application/x-ms-wmz";
            case "wpng":
                return "image/x-up-wpng";
            case "wpt":
                return "x-lml/x-gps";
            case "wri":
                return "application/x-mswrite";
            case "wrl":
                return "x-world/x-vrml";
            case "wrz":
                return "x-world/x-vrml";
            case "ws":
                return "text/vnd.wap.wmlscript";
            case "wsc":
                return "application/vnd.wap.wmlscriptc";
            case "wv":
                return "video/wavelet";
            case "wvx":
                return "video/x-ms-wvx";
            case "wxl":
                return "application/x-wxl";
            // This matches a name ending in .x-gzip. The shorter .gz spelling has its own case
            // earlier with the same result.
            case "x-gzip":
                return "application/x-gzip";
            case "xar":
                return "application/vnd.xara";
            case "xbm":
                return "image/x-xbitmap";
            case "xdm":
                return "application/x-xdma";
            case "xdma":
                return "application/x-xdma";
            case "xdw":
                return "application/vnd.fujixerox.docuworks";
            case "xht":
                return "application/xhtml+xml";
            case "xhtm":
                return "application/xhtml+xml";
            case "xhtml":
                return "application/xhtml+xml";
            case "xla":
                return "application/vnd.ms-excel";
            case "xlc":
                return "application/vnd.ms-excel";
            case "xll":
                return "application/x-excel";
            case "xlm":
                return "application/vnd.ms-excel";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlt":
                return "application/vnd.ms-excel";
            case "xlw":
                return "application/vnd.ms-excel";
            case "xm":
                return "audio/x-mod";
            case "xml":
                return "text/xml";
            case "xmz":
                return "audio/x-mod";
            case "xpi":
                return "application/x-xpinstall";
            case "xpm":
                return "image/x-xpixmap";
            case "xsit":
                return "text/xml";
            case "xsl":
                return "text/xml";
            case "xul":
                return "text/xul";
            case "xwd":
                return "image/x-xwindowdump";
            case "xyz":
                return "chemical/x-pdb";
            case "yz1":
                return "application/x-yz1";
            // Single-letter extensions such as z and t are matched too, because the dot checks
            // above reject only an empty extension.
            case "z":
                return "application/x-compress";
            case "zac":
                return "application/x-zaurus-zac";
            // zip and nar both map to application/zip.
            case "zip":
                return "application/zip";
            // Any extension not listed falls through to the same generic binary type used for
            // missing files, so an unrecognised file can still be shared as raw bytes.
            default:
                return "application/octet-stream";
        }
    }

    /**
     * Sends text inline through a chooser as EXTRA_TEXT, typed text/plain. Null or empty text
     * makes the method return without launching anything. A null title becomes share, while an
     * empty title is passed through unchanged.
     */
    public static void share(Activity activity, String text, String title) {
        if (TextUtils.isEmpty(text)) return;
        if (title == null) {
            title = "share";
        }
        Intent itShare = new Intent(Intent.ACTION_SEND);
        itShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // EXTRA_TEXT carries the whole string inline, and no file is created on this path.
        itShare.putExtra(Intent.EXTRA_TEXT, text);
        itShare.setType("text/plain");
        try {
            // createChooser wraps the send intent, so the system picker is shown each time instead
            // of a remembered default app. startActivity throws ActivityNotFoundException when
            // nothing can handle the intent, and that lands in the catch.
            activity.startActivity(Intent.createChooser(itShare, title));
        } catch (Exception e) {
            // setData also clears the type set above, so the retry is a send intent with a mailto
            // data Uri and no explicit type. This second startActivity sits outside any try, so a
            // failure here propagates to the caller.
            itShare.setData(Uri.parse("mailto:"));
            activity.startActivity(Intent.createChooser(itShare, title));
        }
    }

    /**
     * Writes text into share.txt in the app's external cache directory and shares that file as an
     * attachment. Each call overwrites the same file. Any I/O or encoding failure surfaces through
     * the declared throws Exception, and a null text fails at getBytes before anything is shared.
     */
    public static void shareInFile(Activity activity, String text) throws Exception{
        // getExternalCacheDir returns null when shared storage is unavailable. The File(File,
        // String) constructor then keeps only the name, which is a relative path.
        File file = new File(activity.getExternalCacheDir(), "share.txt");
        FileOutputStream fout = new FileOutputStream(file);
        // The bytes use the charset named unicode, and getBytes throws
        // UnsupportedEncodingException if the runtime does not recognise that name.
        fout.write(text.getBytes("unicode"));
        fout.close();
        // The two-argument share derives the type from the name: share.txt has its last dot at
        // index 5, which gives txt and so text/plain. On API 24 and later the cache file must also
        // lie under a path the FileProvider is configured to expose.
        share(activity, file);
    }

    /**
     * Picks the MIME type from the file's extension and delegates. A null or missing file still
     * reaches the three-argument form, which then returns without sharing.
     */
    public static void share(Activity activity, File file) {
        share(activity, file, getMimeType(file));
    }

    /**
     * Shares one existing regular file as EXTRA_STREAM through a chooser titled with the file
     * name. Null, missing or directory arguments make it return silently, so the caller gets no
     * sign that nothing was shown.
     */
    public static void share(Activity activity, File file, String mimeType) {
        if (file == null) return;
        if (!file.exists() || file.isDirectory()) return;
        // The package name is read at run time, so the authority follows whatever application ID
        // the installed build has.
        String packageName = activity.getPackageName();
        Uri uri = null;
        // This authority has to match a FileProvider declared in the app manifest. getUriForFile
        // throws when no such provider exists or the file lies outside its configured paths, and
        // because that call sits outside the try below, the exception reaches the caller.
        String authority = packageName + ".fileprovider";
        // From API 24, handing a file-scheme Uri to another app raises FileUriExposedException, so
        // a FileProvider content Uri is used there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, authority, file);
        } else {
            // Uri.fromFile builds a file-scheme Uri from the absolute path with no provider
            // lookup.
            uri = Uri.fromFile(file);
        }
        Intent itShare = new Intent(Intent.ACTION_SEND);
        itShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's type is sent as given. Through the two-argument overload it is
        // application/octet-stream whenever the extension is unknown.
        itShare.setType(mimeType);
        try {
            // The extra is put inside the try, and the catch repeats it because the retry reuses
            // this same intent object.
            itShare.putExtra(Intent.EXTRA_STREAM, uri);
            // The file name, without its directories, becomes the chooser title.
            activity.startActivity(Intent.createChooser(itShare, file.getName()));
        } catch (Exception e) {
            // setData clears the type set earlier, so the retry sends the stream with a mailto
            // data Uri and no type. putExtra then replaces the stream entry under the same key
            // with the same Uri. The retry is not guarded, so a second failure propagates.
            itShare.setData(Uri.parse("mailto:"));
            itShare.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(itShare, file.getName()));
        }
    }
}
