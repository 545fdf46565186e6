import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step (run as `java build/PatchRes.java DIR`): rewrites the copies of the libraries'
 * resources under DIR so that Debian's aapt v1, which knows API 29, accepts them. It expands
 * aapt2's {@code <macro>} references, drops {@code android:lStar} values (its styleable entry
 * becomes an attribute of its own), writes {@code <id/>} as {@code <item type="id"/>}, drops the
 * format of redeclared framework attributes, types a percent dimen as a fraction, and lets a layout
 * name an id before the view that declares it.
 */
public class PatchRes {
  private static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
  private static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  public static void main(String[] args) throws IOException {
    Path root = Path.of(args[0]);
    List<Path> files;
    try (Stream<Path> walk = Files.walk(root)) {
      files = walk.filter(p -> p.toString().endsWith(".xml")).toList();
    }
    Map<String, String> macros = new HashMap<>();
    for (Path file : files) {
      Matcher m = MACRO.matcher(read(file));
      while (m.find()) {
        macros.put(m.group(1), m.group(2).trim());
      }
    }
    for (Path file : files) {
      String text = read(file);
      String out = MACRO.matcher(text).replaceAll("");
      Matcher ref = MACRO_REF.matcher(out);
      StringBuilder sb = new StringBuilder();
      while (ref.find()) {
        String value = macros.get(ref.group(1));
        // a macro that names another macro is expanded again
        while (value != null && value.startsWith("@macro/")) {
          value = macros.get(value.substring(7));
        }
        ref.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "@null" : value));
      }
      ref.appendTail(sb);
      out = sb.toString()
          .replaceAll("\\s*android:lStar=\"[^\"]*\"", "")
          // the styleable keeps its field (R.styleable.X_android_lStar) through an attr of its own
          .replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>")
          .replaceAll("<attr format=\"[a-z|]*\" name=\"android:", "<attr name=\"android:")
          .replaceAll("<dimen name=\"([^\"]*)\">([0-9.]+%)</dimen>",
              "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>")
          .replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      if (file.getParent().getFileName().toString().startsWith("layout")) {
        // aapt v1 wants an id declared before a later attribute names it
        out = out.replace("=\"@id/", "=\"@+id/");
      }
      if (!out.equals(text)) {
        Files.writeString(file, out, StandardCharsets.UTF_8);
      }
    }
  }

  private static String read(Path file) throws IOException {
    return Files.readString(file, StandardCharsets.UTF_8);
  }
}
