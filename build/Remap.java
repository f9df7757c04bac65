/*
 * Rewrites the project's compiled classes to real library names, then link-checks them. main
 * indexes the class entries of jars unpacked from AARs, deletes or restores classes built from
 * stub sources, and fills classMap, memberMap and minNames through readMapping. Each remaining
 * project class passes through an ASM ClassRemapper backed by remapper(), whose member lookups in
 * member() walk supertypes through ClassPath, so ClassPath.project must hold the project's bytes
 * during that pass. The ClassPath caches are then refilled with the rewritten bytes, each class is
 * checked by a Linker, and any unresolved reference ends the process with status 1.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Handle;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.MethodRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Remap step of the Maven build (process-classes and process-test-classes), run as a JDK
 * single-file program with ASM on its class path:
 * {@code java -cp asm.jar:asm-commons.jar build/Remap.java <basedir> <classes dir> <aar-exploded dir> <class path>}.
 *
 * <ol>
 *   <li>Reads stubs/mapping.txt (R8's format, real name on the left) and rewrites every class of
 *       the project in the classes dir (all but the AAR classes unpacked there) from the minified
 *       and aliased library names to the real ones: class names, and members looked up by real
 *       owner, minified name and real descriptor, walking up the supertypes.
 *   <li>Deletes the classes compiled from stubs/declarations and stubs/shadows (compile-time
 *       declarations only); a shadow that replaced an AAR class gets the AAR's class back.
 *   <li>Link check: every class, field and method that the project's classes reference must
 *       resolve, with the right kind, against the class path (the real jars); else it fails.
 * </ol>
 */
public class Remap {
  /**
   * Minified or aliased internal class name (the right side of a class line, with slashes for
   * dots) to real internal name; several keys may share one value.
   */
  final Map<String, String> classMap = new HashMap<>();
  /** "realOwner.minName(realDesc)" or "realOwner.minName:realDesc" -> real name. */
  final Map<String, String> memberMap = new HashMap<>();
  /**
   * Every minified member name in the mapping, whatever its owner; lets the Remapper return any
   * other name at once, without walking supertypes.
   */
  final Set<String> minNames = new HashSet<>();
  final ClassPath cp;

  Remap(ClassPath cp) {
    this.cp = cp;
  }

  /**
   * Arguments are the base dir, classes dir, exploded AAR dir and a class path string that may be
   * empty; with no classes dir there is nothing to do.
   */
  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]);
    Path classes = Paths.get(args[1]);
    Path exploded = Paths.get(args[2]);
    if (!Files.isDirectory(classes)) return;
    Map<String, Path> aarEntries = new HashMap<>();
    if (Files.isDirectory(exploded)) {
      try (Stream<Path> s = Files.walk(exploded, 3)) {
        // Jars are sorted, so when two jars hold the same entry putIfAbsent keeps the one whose
        // path sorts first, and the restored class does not depend on walk order.
        for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList())) {
          try (ZipFile z = new ZipFile(jar.toFile())) {
            z.stream().filter(e -> e.getName().endsWith(".class")).forEach(e -> aarEntries.putIfAbsent(e.getName(), jar));
          }
        }
      }
    }
    // 1. declarations: delete, or restore the AAR class that a shadow replaced
    Set<String> declared = new TreeSet<>();
    // Names are paths relative to each stub root without .java, e.g. a/b/C.java gives a/b/C; both
    // roots feed one set.
    for (String dir : List.of("stubs/declarations", "stubs/shadows")) {
      Path root = base.resolve(dir);
      if (!Files.isDirectory(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        s.filter(p -> p.toString().endsWith(".java"))
            .forEach(p -> declared.add(root.relativize(p).toString().replace('\\', '/').replaceFirst("\\.java$", "")));
      }
    }
    List<Path> project = new ArrayList<>();
    try (Stream<Path> s = Files.walk(classes)) {
      for (Path f : s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList())) {
        String entry = classes.relativize(f).toString().replace('\\', '/');
        String name = entry.replaceFirst("\\.class$", "");
        // Nested and anonymous classes share the fate of their top-level source: a/B$C and a/B$1
        // both give a/B.
        String top = name.contains("$") ? name.substring(0, name.indexOf('$')) : name;
        if (declared.contains(top)) {
          // A declared class with a same-named AAR entry gets the AAR's bytes back; otherwise it
          // is deleted.
          Path jar = aarEntries.get(entry);
          if (jar == null) {
            Files.delete(f);
          } else {
            try (ZipFile z = new ZipFile(jar.toFile()); InputStream in = z.getInputStream(z.getEntry(entry))) {
              Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        } else if (!aarEntries.containsKey(entry)) {
          project.add(f);
        }
      }
    }
    // An empty string would split into one empty entry, so it becomes no roots at all.
    ClassPath cp = new ClassPath(args[3].isEmpty() ? new String[0] : args[3].split(java.io.File.pathSeparator));
    Remap r = new Remap(cp);
    Path mapping = base.resolve("stubs/mapping.txt");
    // Without a mapping file the tables stay empty and every name maps to itself, but the link
    // check still runs.
    if (Files.exists(mapping)) r.readMapping(Files.readAllLines(mapping));
    // 2. remap the project's classes
    Map<String, byte[]> out = new HashMap<>();
    // First pass: register the original bytes under their current names, so member() can read
    // supertypes of project classes while names are still minified.
    for (Path f : project) {
      byte[] b = Files.readAllBytes(f);
      ClassReader cr = new ClassReader(b);
      cp.project.put(cr.getClassName(), b);
    }
    for (Path f : project) {
      ClassReader cr = new ClassReader(Files.readAllBytes(f));
      // Flags 0: max stack, locals and frames are carried over rather than recomputed, which holds
      // because renaming leaves the instructions unchanged and needs no class loading for common
      // supertypes.
      ClassWriter cw = new ClassWriter(0);
      // two aliases of one library class become one type: a bridge between them would duplicate its method
      Set<String> methods = new HashSet<>();
      // Records the remapped name plus descriptor of each non-bridge method, without reading code.
      // Example: if aliases A1 and A2 both map to R, m(LA1;)V and its bridge m(LA2;)V both become
      // m(LR;)V.
      cr.accept(new ClassVisitor(Opcodes.ASM9) {
        @Override
        public MethodVisitor visitMethod(int access, String n, String d, String sig, String[] ex) {
          if ((access & Opcodes.ACC_BRIDGE) == 0) methods.add(r.remapper().mapMethodName(cr.getClassName(), n, d) + r.remapper().mapMethodDesc(d));
          return null;
        }
      }, ClassReader.SKIP_CODE);
      cr.accept(new ClassRemapper(cw, r.remapper()) {
        @Override
        public MethodVisitor visitMethod(int access, String n, String d, String sig, String[] ex) {
          // A bridge is dropped only when its remapped signature equals a non-bridge method's;
          // other bridges are kept and remapped.
          if ((access & Opcodes.ACC_BRIDGE) != 0 && methods.contains(remapper.mapMethodName(className, n, d) + remapper.mapMethodDesc(d))) return null;
          return super.visitMethod(access, n, d, sig, ex);
        }

        @Override
        protected MethodVisitor createMethodRemapper(MethodVisitor mv) {
          return new MethodRemapper(mv, remapper) {
            @Override
            public void visitInvokeDynamicInsn(String name, String desc, Handle bsm, Object... bsmArgs) {
              // ASM's Remapper leaves invokedynamic names as they are, so for a lambda call site
              // the name is looked up as a method of the functional interface (the call site's
              // return type), with the first bootstrap argument, the erased method type, as
              // descriptor.
              if (bsm.getOwner().equals("java/lang/invoke/LambdaMetafactory") && bsmArgs.length > 0 && bsmArgs[0] instanceof Type) {
                String iface = Type.getReturnType(desc).getInternalName();
                name = r.member(r.remapper().map(iface), name, r.remapper().mapMethodDesc(((Type) bsmArgs[0]).getDescriptor()), true);
              }
              super.visitInvokeDynamicInsn(name, desc, bsm, bsmArgs);
            }
          };
        }
      }, 0);
      // Keyed by the path relative to the classes dir, so each result is written back over the
      // file it was read from.
      out.put(classes.relativize(f).toString(), cw.toByteArray());
    }
    // infos holds summaries parsed from pre-remap bytes with minified member names; clearing both
    // makes the link check see only rewritten classes, under their new names.
    cp.project.clear();
    cp.infos.clear();
    for (Map.Entry<String, byte[]> e : out.entrySet()) {
      Files.write(classes.resolve(e.getKey()), e.getValue());
      cp.project.put(new ClassReader(e.getValue()).getClassName(), e.getValue());
    }
    // 3. link check
    List<String> errors = new ArrayList<>();
    for (byte[] b : out.values()) new Linker(cp, errors).check(b);
    System.out.println("[remap] " + out.size() + " classes remapped (" + r.classMap.size() + " class and "
        + r.memberMap.size() + " member names mapped), " + declared.size() + " declarations removed");
    if (!errors.isEmpty()) {
      // Sorted and de-duplicated: a missing member referenced from many instructions is printed
      // once.
      errors.stream().sorted().distinct().forEach(e -> System.err.println("[link] " + e));
      System.err.println("[link] " + errors.stream().distinct().count() + " unresolved references");
      System.exit(1);
    }
  }

  /**
   * A class line reads 'real.Name -> min.Name:'. Method lines must be tried before field lines,
   * because a method line with no spaces in its arguments, e.g. '    int f(int) -> a', also fits
   * FIELD_LINE.
   */
  static final Pattern CLASS_LINE = Pattern.compile("^(\\S+) -> (\\S+):$");
  static final Pattern METHOD_LINE = Pattern.compile("^\\s+(\\S+) (\\S+)\\(([^)]*)\\) -> (\\S+)$");
  static final Pattern FIELD_LINE = Pattern.compile("^\\s+(\\S+) (\\S+) -> (\\S+)$");

  /**
   * Member lines belong to the last class line above them; the key joins that real owner, the
   * minified name and a descriptor built from real Java types. Example: under 'com.x.Foo -> b.c:',
   * '    int size() -> a' gives com/x/Foo.a()I -> size. A line that fits no pattern throws and
   * stops the step.
   */
  void readMapping(List<String> lines) {
    List<String[]> members = new ArrayList<>();
    String owner = null;
    for (String line : lines) {
      if (line.isBlank() || line.trim().startsWith("#")) continue;
      Matcher m;
      if ((m = CLASS_LINE.matcher(line)).matches()) {
        owner = m.group(1).replace('.', '/');
        classMap.put(m.group(2).replace('.', '/'), owner);
      } else if ((m = METHOD_LINE.matcher(line)).matches()) {
        StringBuilder d = new StringBuilder("(");
        // Blank parts are skipped, so an empty argument list gives just '()'; parts are trimmed,
        // so 'int, long' gives (IJ).
        for (String a : m.group(3).split(",")) if (!a.isBlank()) d.append(desc(a.trim()));
        members.add(new String[] {owner + "." + m.group(4) + d + ")" + desc(m.group(1)), m.group(2), m.group(4)});
      } else if ((m = FIELD_LINE.matcher(line)).matches()) {
        members.add(new String[] {owner + "." + m.group(3) + ":" + desc(m.group(1)), m.group(2), m.group(3)});
      } else {
        throw new IllegalArgumentException("stubs/mapping.txt: cannot read: " + line);
      }
    }
    // A repeated key keeps the value of its last line.
    for (String[] m : members) {
      memberMap.put(m[0], m[1]);
      minNames.add(m[2]);
    }
  }

  /**
   * Turns a Java source type name into a JVM descriptor. Example: 'java.lang.String[][]' counts
   * dims 2, maps java.lang.String to Ljava/lang/String; and returns [[Ljava/lang/String;. Any name
   * that is neither primitive nor void becomes an object type.
   */
  static String desc(String javaType) {
    int dims = 0;
    while (javaType.endsWith("[]")) {
      dims++;
      javaType = javaType.substring(0, javaType.length() - 2);
    }
    String d;
    switch (javaType) {
      case "void": d = "V"; break;
      case "boolean": d = "Z"; break;
      case "byte": d = "B"; break;
      case "char": d = "C"; break;
      case "short": d = "S"; break;
      case "int": d = "I"; break;
      case "long": d = "J"; break;
      case "float": d = "F"; break;
      case "double": d = "D"; break;
      default: d = "L" + javaType.replace('.', '/') + ";";
    }
    return "[".repeat(dims) + d;
  }

  Remapper remapper;

  /**
   * Built once and reused; it reads classMap and minNames on each call, so readMapping must run
   * before the first member lookup, whose result is cached.
   */
  Remapper remapper() {
    if (remapper == null) {
      remapper = new Remapper() {
        @Override
        public String map(String internalName) {
          // Names absent from classMap map to themselves.
          String m = classMap.get(internalName);
          return m != null ? m : internalName;
        }

        @Override
        public String mapMethodName(String owner, String name, String desc) {
          // Names that are minified nowhere return at once, and array owners, as in a clone call
          // on [I, keep their name. Owner and descriptor are mapped to real names first, because
          // memberMap keys are built from real names.
          if (!minNames.contains(name) || owner.startsWith("[")) return name;
          return member(map(owner), name, mapMethodDesc(desc), true);
        }

        @Override
        public String mapFieldName(String owner, String name, String desc) {
          if (!minNames.contains(name)) return name;
          return member(map(owner), name, mapDesc(desc), false);
        }
      };
    }
    return remapper;
  }

  /**
   * Results keyed like memberMap, misses included, so each owner, name and descriptor is walked
   * only once.
   */
  final Map<String, String> memberCache = new HashMap<>();

  /** The real name of a member given by real owner, minified name and real descriptor. */
  String member(String owner, String name, String desc, boolean method) {
    String key = owner + "." + name + (method ? "" : ":") + desc;
    String cached = memberCache.get(key);
    if (cached != null) return cached;
    String result = name;
    List<String> todo = new ArrayList<>(List.of(owner));
    // seen stops a class reached by two paths, such as a shared interface, from being searched
    // twice.
    Set<String> seen = new HashSet<>();
    while (!todo.isEmpty()) {
      String c = todo.remove(0);
      if (!seen.add(c)) continue;
      String real = memberMap.get(c + "." + name + (method ? "" : ":") + desc);
      if (real != null) {
        result = real;
        break;
      }
      ClassPath.Info info = cp.info(c);
      // A class missing from the class path ends only that branch of the walk.
      if (info == null) continue;
      // Supertype names come from the class bytes, which for project classes still hold minified
      // names, so each is mapped before it is queued.
      if (info.superName != null) todo.add(remapper().map(info.superName));
      for (String i : info.interfaces) todo.add(remapper().map(i));
    }
    memberCache.put(key, result);
    return result;
  }

  /** Classes of the class path (jars and directories) and of the project, read on demand. */
  static class ClassPath {
    /**
     * Internal name to class bytes; bytes() checks it first, so these classes take precedence over
     * the JDK and the class path.
     */
    final Map<String, byte[]> project = new HashMap<>();
    /**
     * A Path for a directory, a ZipFile for a jar, in class path order; the first root holding an
     * entry wins.
     */
    final List<Object> roots = new ArrayList<>();
    /**
     * Per-name summaries, with null stored for a class that could not be found.
     */
    final Map<String, Info> infos = new HashMap<>();

    /**
     * Header and member declarations of one class; map values are true for static members. Method
     * keys look like toString()Ljava/lang/String;, field keys like count:I.
     */
    static class Info {
      String superName;
      String[] interfaces;
      boolean isInterface;
      final Map<String, Boolean> methods = new HashMap<>(); // name+desc -> static
      final Map<String, Boolean> fields = new HashMap<>(); // name:desc -> static
    }

    ClassPath(String[] entries) throws IOException {
      for (String e : entries) {
        Path p = Paths.get(e);
        if (Files.isDirectory(p)) roots.add(p);
        else if (Files.isRegularFile(p) && e.endsWith(".jar")) roots.add(new ZipFile(p.toFile()));
      }
    }

    byte[] bytes(String name) {
      byte[] b = project.get(name);
      if (b != null) return b;
      String entry = name + ".class";
      try {
        // Only these prefixes consult the JDK. Example: java/util/Map$Entry gives package
        // java.util, its boot module java.base, and the path
        // modules/java.base/java/util/Map$Entry.class; a package in no boot module falls through
        // to the roots.
        if (name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")) {
          String mod = JDK_PACKAGES.get(name.substring(0, name.lastIndexOf('/')).replace('/', '.'));
          if (mod != null) return Files.readAllBytes(JRT.getPath("modules", mod, entry));
        }
        for (Object r : roots) {
          if (r instanceof Path) {
            Path f = ((Path) r).resolve(entry);
            if (Files.isRegularFile(f)) return Files.readAllBytes(f);
          } else {
            ZipFile z = (ZipFile) r;
            ZipEntry ze = z.getEntry(entry);
            if (ze != null) {
              try (InputStream in = z.getInputStream(ze)) {
                return in.readAllBytes();
              }
            }
          }
        }
      } catch (IOException e) {
        // Read errors become unchecked and abort the whole run.
        throw new UncheckedIOException(e);
      }
      return null;
    }

    /**
     * The jrt file system of the JDK running this program, so platform classes are those of that
     * JDK.
     */
    static final java.nio.file.FileSystem JRT = java.nio.file.FileSystems.getFileSystem(java.net.URI.create("jrt:/"));

    /** JDK package -> module, for the platform classes (read from the jrt file system). */
    static final Map<String, String> JDK_PACKAGES = new HashMap<>();

    static {
      for (Module m : ModuleLayer.boot().modules()) for (String p : m.getPackages()) JDK_PACKAGES.put(p, m.getName());
    }

    /**
     * Cached per name, null included, so a missing class is searched for once; only the header and
     * member declarations are read.
     */
    Info info(String name) {
      if (infos.containsKey(name)) return infos.get(name);
      byte[] b = bytes(name);
      Info info = null;
      if (b != null) {
        Info i = new Info();
        new ClassReader(b).accept(new ClassVisitor(Opcodes.ASM9) {
          @Override
          public void visit(int v, int access, String n, String sig, String sup, String[] itf) {
            i.superName = sup;
            i.interfaces = itf == null ? new String[0] : itf;
            i.isInterface = (access & Opcodes.ACC_INTERFACE) != 0;
          }

          @Override
          public FieldVisitor visitField(int access, String n, String d, String sig, Object val) {
            i.fields.put(n + ":" + d, (access & Opcodes.ACC_STATIC) != 0);
            return null;
          }

          @Override
          public MethodVisitor visitMethod(int access, String n, String d, String sig, String[] ex) {
            i.methods.put(n + d, (access & Opcodes.ACC_STATIC) != 0);
            return null;
          }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        info = i;
      }
      infos.put(name, info);
      return info;
    }
  }

  /** Checks that what one class references exists on the class path, with the right kind. */
  static class Linker extends ClassVisitor {
    final ClassPath cp;
    final List<String> errors;
    /**
     * Name of the class being checked, set by visit before any member is visited, and used to
     * prefix each error.
     */
    String self;

    Linker(ClassPath cp, List<String> errors) {
      super(Opcodes.ASM9);
      this.cp = cp;
      this.errors = errors;
    }

    /**
     * Debug data and frames are skipped, but code is read, since the instructions carry most
     * references.
     */
    void check(byte[] b) {
      new ClassReader(b).accept(this, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /**
     * Arrays are reduced to their element type and method types to their return and argument
     * types; primitives are ignored. Example: [[Ljava/lang/String; checks java/lang/String.
     */
    void type(Type t) {
      while (t.getSort() == Type.ARRAY) t = t.getElementType();
      if (t.getSort() == Type.OBJECT) clazz(t.getInternalName());
      else if (t.getSort() == Type.METHOD) {
        type(t.getReturnType());
        for (Type a : t.getArgumentTypes()) type(a);
      }
    }

    /**
     * Array names such as [Lfoo/Bar; are checked as types and yield no info; for any other name a
     * missing class adds an error and returns null.
     */
    ClassPath.Info clazz(String name) {
      if (name.startsWith("[")) {
        type(Type.getType(name));
        return null;
      }
      ClassPath.Info i = cp.info(name);
      if (i == null) errors.add(self + ": class " + name + " not found");
      return i;
    }

    /** Finds a member in a class or its supertypes: its static flag, or null. */
    Boolean find(String owner, String key, boolean method) {
      List<String> todo = new ArrayList<>(List.of(owner));
      Set<String> seen = new HashSet<>();
      while (!todo.isEmpty()) {
        String c = todo.remove(0);
        if (!seen.add(c)) continue;
        ClassPath.Info i = cp.info(c);
        if (i == null) continue;
        Boolean s = method ? i.methods.get(key) : i.fields.get(key);
        if (s != null) return s;
        if (i.superName != null) todo.add(i.superName);
        todo.addAll(List.of(i.interfaces));
        if (i.isInterface) todo.add("java/lang/Object");
      }
      return null;
    }

    void method(String owner, String name, String desc, int opcode, boolean itf) {
      type(Type.getMethodType(desc));
      // Methods on array types, such as clone on [I, are not looked up.
      if (owner.startsWith("[")) return;
      ClassPath.Info i = clazz(owner);
      if (i == null) return;
      // Members of these classes are not looked up, since their signature-polymorphic methods are
      // called with descriptors that differ from the declared ones.
      if (owner.equals("java/lang/invoke/MethodHandle") || owner.equals("java/lang/invoke/VarHandle")) return;
      Boolean s = find(owner, name + desc, true);
      String ref = owner + "." + name + desc;
      if (s == null) errors.add(self + ": method " + ref + " not found");
      else if (s != (opcode == Opcodes.INVOKESTATIC || opcode == Opcodes.H_INVOKESTATIC)) {
        errors.add(self + ": method " + ref + (s ? " is static" : " is not static"));
      } else if (opcode == Opcodes.INVOKEINTERFACE && !i.isInterface) {
        errors.add(self + ": invokeinterface on class " + owner);
      } else if (opcode == Opcodes.INVOKEVIRTUAL && i.isInterface) {
        errors.add(self + ": invokevirtual on interface " + owner);
      }
    }

    void field(String owner, String name, String desc, boolean isStatic) {
      type(Type.getType(desc));
      if (clazz(owner) == null) return;
      Boolean s = find(owner, name + ":" + desc, false);
      String ref = owner + "." + name + ":" + desc;
      if (s == null) errors.add(self + ": field " + ref + " not found");
      else if (s != isStatic) errors.add(self + ": field " + ref + (s ? " is static" : " is not static"));
    }

    void handle(Handle h) {
      int t = h.getTag();
      // Handle tags 1 to 4 (get and put of instance and static fields) are field handles; the rest
      // are method handles.
      if (t <= Opcodes.H_PUTSTATIC) {
        field(h.getOwner(), h.getName(), h.getDesc(), t == Opcodes.H_GETSTATIC || t == Opcodes.H_PUTSTATIC);
      } else {
        // H_INVOKESPECIAL and H_NEWINVOKESPECIAL both become INVOKESPECIAL, checked as a
        // non-static method such as <init>.
        int op = t == Opcodes.H_INVOKESTATIC ? Opcodes.INVOKESTATIC
            : t == Opcodes.H_INVOKEINTERFACE ? Opcodes.INVOKEINTERFACE
            : t == Opcodes.H_INVOKEVIRTUAL ? Opcodes.INVOKEVIRTUAL : Opcodes.INVOKESPECIAL;
        method(h.getOwner(), h.getName(), h.getDesc(), op, h.isInterface());
      }
    }

    @Override
    public void visit(int v, int access, String name, String sig, String sup, String[] itf) {
      self = name;
      if (sup != null) clazz(sup);
      if (itf != null) for (String i : itf) clazz(i);
    }

    @Override
    public FieldVisitor visitField(int access, String name, String desc, String sig, Object val) {
      type(Type.getType(desc));
      return null;
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
      type(Type.getMethodType(desc));
      return new MethodVisitor(Opcodes.ASM9) {
        @Override
        public void visitTypeInsn(int op, String type) {
          // Operands of NEW, ANEWARRAY, CHECKCAST and INSTANCEOF; array names take clazz's type
          // branch.
          clazz(type);
        }

        @Override
        public void visitFieldInsn(int op, String owner, String n, String d) {
          field(owner, n, d, op == Opcodes.GETSTATIC || op == Opcodes.PUTSTATIC);
        }

        @Override
        public void visitMethodInsn(int op, String owner, String n, String d, boolean itf) {
          method(owner, n, d, op, itf);
        }

        @Override
        public void visitInvokeDynamicInsn(String n, String d, Handle bsm, Object... args) {
          // Checks the call site's types, its bootstrap handle and any handle or type among the
          // bootstrap arguments; other constants name no class.
          type(Type.getMethodType(d));
          handle(bsm);
          for (Object a : args) {
            if (a instanceof Handle) handle((Handle) a);
            else if (a instanceof Type) type((Type) a);
          }
        }

        @Override
        public void visitLdcInsn(Object value) {
          if (value instanceof Type) type((Type) value);
          else if (value instanceof Handle) handle((Handle) value);
        }

        @Override
        public void visitMultiANewArrayInsn(String d, int dims) {
          type(Type.getType(d));
        }

        @Override
        public void visitTryCatchBlock(org.objectweb.asm.Label s, org.objectweb.asm.Label e, org.objectweb.asm.Label h, String type) {
          // A null type marks a finally handler, which names no class.
          if (type != null) clazz(type);
        }
      };
    }
  }
}
