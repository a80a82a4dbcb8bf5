// Stand-in for the app's server (the real backend can't be had): the seed catalogue it serves.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Phases, subjects, FAQs, the seed version and the books with their knowledge trees
 * (book, chapter, section, knowledge point), read from the class path resource backend/catalogue.json.
 */
final class Catalogue {

    /** A tree node; knowledge points carry their JSON (content nodes and quizzes) in {@code point}. */
    static final class Node {
        final String id;
        final String name;
        final Book book;
        final List<Node> children = new ArrayList<>();
        final JSONObject point;

        Node(String id, String name, Book book, JSONObject point) {
            this.id = id;
            this.name = name;
            this.book = book;
            this.point = point;
        }

        List<Node> points() {
            List<Node> out = new ArrayList<>();
            if (point != null) {
                out.add(this);
            }
            children.forEach(c -> out.addAll(c.points()));
            return out;
        }
    }

    /** A book; {@code root} has the chapters as children, {@code points} lists its knowledge points in tree order. */
    static final class Book {
        final String id;
        final String name;
        final String phase;
        final String subject;
        final Node root;
        List<Node> points;

        Book(JSONObject b) {
            id = b.getString("id");
            name = b.getString("name");
            phase = b.getString("phase");
            subject = b.getString("subject");
            root = new Node(id, name, this, null);
        }
    }

    final JSONObject seed;
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Node> nodes = new HashMap<>();
    final Map<String, Node> topicPoint = new HashMap<>();

    Catalogue() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/backend/catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/catalogue.json is not on the class path");
            }
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Object o : seed.getJSONArray("books")) {
            Book book = new Book((JSONObject) o);
            addChildren(book.root, ((JSONObject) o).getJSONArray("chapters"));
            book.points = book.root.points();
            books.put(book.id, book);
        }
    }

    private void addChildren(Node parent, JSONArray array) {
        for (Object o : array) {
            JSONObject j = (JSONObject) o;
            Node n = new Node(j.getString("nodeId"), j.getString("name"), parent.book, j.containsKey("nodes") ? j : null);
            parent.children.add(n);
            nodes.put(n.id, n);
            if (n.point != null) {
                n.point.getJSONArray("quizzes").forEach(t -> topicPoint.put(((JSONObject) t).getString("id"), n));
                for (Object c : n.point.getJSONArray("nodes")) {
                    ((JSONObject) c).getJSONArray("refocus").forEach(t -> topicPoint.put(((JSONObject) t).getString("id"), n));
                }
            } else {
                addChildren(n, j.getJSONArray("children"));
            }
        }
    }

    String phaseName(String phaseId) {
        for (Object o : seed.getJSONArray("phases")) {
            if (((JSONObject) o).getString("id").equals(phaseId)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return null;
    }

    List<JSONObject> books(String phase, String subject) {
        return books.values().stream().filter(b -> Objects.equals(b.phase, phase) && Objects.equals(b.subject, subject))
                .map(b -> BackendServer.obj("id", b.id, "name", b.name, "cc", b.points.size())).collect(Collectors.toList());
    }

    /** The knowledge point {@code nodeId} of {@code book}, or null. */
    Node point(Book book, String nodeId) {
        Node n = nodes.get(nodeId);
        return n != null && n.book == book && n.point != null ? n : null;
    }

    JSONObject tree(Node n) {
        JSONObject o = BackendServer.obj("nodeId", n.id, "name", n.name, "isKnowledge", n.point != null, "nodeCount", n.points().size());
        if (!n.children.isEmpty()) {
            o.put("children", n.children.stream().map(this::tree).collect(Collectors.toList()));
        }
        return o;
    }

    JSONObject detail(Node n, int reviewTimes) {
        return BackendServer.obj("nodeId", n.id, "nodeName", n.name, "reviewTimes", reviewTimes,
                "nodes", n.point.get("nodes"), "quizzes", n.point.get("quizzes"));
    }
}
