import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Source step of the Maven build (generate-sources), run as a JDK single-file program:
 * {@code java build/Sources.java <src/main/java> <not-built list> <out dir>}.
 *
 * <p>Links every file under src/main/java into the out dir, except the files that the not-built
 * list names (one path a line, relative to src/main/java; '#' starts a comment). kotlinc and javac
 * compile the out dir, so a file that is not built yet is neither compiled nor seen by the others.
 */
public class Sources {
  public static void main(String[] args) throws IOException {
    Path src = Paths.get(args[0]).toAbsolutePath();
    Path list = Paths.get(args[1]);
    Path out = Paths.get(args[2]).toAbsolutePath();
    Set<String> notBuilt = new HashSet<>();
    for (String line : Files.readAllLines(list)) {
      String l = line.replaceFirst("#.*", "").trim();
      if (!l.isEmpty()) notBuilt.add(l);
    }
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) {
      files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
    int linked = 0;
    Set<String> seen = new HashSet<>();
    for (Path f : files) {
      String rel = src.relativize(f).toString().replace('\\', '/');
      if (notBuilt.contains(rel)) {
        seen.add(rel);
        continue;
      }
      Path link = out.resolve(rel);
      Files.createDirectories(link.getParent());
      Files.createSymbolicLink(link, f);
      linked++;
    }
    notBuilt.removeAll(seen);
    if (!notBuilt.isEmpty()) {
      System.err.println("[sources] listed as not built but not under " + src + ": " + notBuilt);
      System.exit(1);
    }
    System.out.println("[sources] " + linked + " files built, " + seen.size() + " not built yet (" + list + ")");
  }
}
