// The catalogue of the local shop server (see ShopServer): categories, products, sub-products,
// big-saving offers, templates and extra views, read once from the plain data file
// stubs/server/shop-data.txt (its first lines describe the format).
package shopserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
    record Category(long id, String name) {}
    record Product(long id, long categoryId, String name, String image) {}
    record SubProduct(long id, long productId, String name, String image, double price, double shipping, String description) {}
    record Offer(long id, String name, double discount, String banner, List<Long> subProductIds, String description) {}
    record Template(long id, long subProductId, String name, int texts, String image, int images) {}
    record View(long subProductId, String image) {}

    final List<String> banners = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final Map<Long, SubProduct> subProducts = new LinkedHashMap<>();
    final List<Offer> offers = new ArrayList<>();
    final List<Template> templates = new ArrayList<>();
    final List<View> views = new ArrayList<>();

    static Catalogue load(Path file) throws IOException {
        Catalogue c = new Catalogue();
        int n = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            n++;
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            try {
                switch (f[0]) {
                    case "banner" -> c.banners.add(f[1]);
                    case "category" -> c.categories.add(new Category(num(f[1]), f[2]));
                    case "product" -> c.products.add(new Product(num(f[1]), num(f[2]), f[3], f[4]));
                    case "subproduct" -> c.subProducts.put(num(f[1]), new SubProduct(num(f[1]), num(f[2]), f[3], f[4],
                            Double.parseDouble(f[5]), Double.parseDouble(f[6]), f[7]));
                    case "offer" -> {
                        List<Long> ids = new ArrayList<>();
                        for (String s : f[5].split(",")) if (!s.isBlank()) ids.add(num(s));
                        c.offers.add(new Offer(num(f[1]), f[2], Double.parseDouble(f[3]), f[4], ids, f[6]));
                    }
                    case "template" -> c.templates.add(new Template(num(f[1]), num(f[2]), f[3],
                            Integer.parseInt(f[4].strip()), f[5], Integer.parseInt(f[6].strip())));
                    case "view" -> c.views.add(new View(num(f[1]), f[2]));
                    default -> throw new IllegalArgumentException("unknown record " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException(file + " line " + n + ": " + e.getMessage(), e);
            }
        }
        return c;
    }

    private static long num(String s) { return Long.parseLong(s.strip()); }

    /** Parses an id sent by the app; null when it is missing or not a number (e.g. "null"). */
    static Long id(String s) {
        try { return s == null ? null : Long.valueOf(s.strip()); } catch (NumberFormatException e) { return null; }
    }

    SubProduct subProduct(String id) { Long l = id(id); return l == null ? null : subProducts.get(l); }

    Offer offerOf(long subProductId) {
        for (Offer o : offers) if (o.subProductIds().contains(subProductId)) return o;
        return null;
    }

    Offer offer(String id) {
        Long l = id(id);
        for (Offer o : offers) if (l != null && o.id() == l) return o;
        return null;
    }
}
