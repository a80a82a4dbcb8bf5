// Stand-in for the app's server (the real backend can't be had): plans, progress and day sheets.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static java.time.temporal.ChronoUnit.DAYS;

import backend.BackendServer.Reply;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Per-user study state: plans per (user, phase, subject), progress per (user, knowledge point) and the day
 * sheet of each plan, frozen at its first use on a day. All dates are the server clock's.
 */
final class Study {
    /** Days until the next review after reaching star 0..5. */
    private static final int[] INTERVAL = {1, 1, 2, 4, 7, 15};

    private static final class Progress {
        int star;
        int reviewTimes;
        LocalDate nextReview;
    }

    private static final class Plan {
        String bookId;
        List<String> chapters;
        List<String> nodes;
        LocalDate begin;
        LocalDate end;
        final TreeSet<LocalDate> finishDates = new TreeSet<>();
        LocalDate sheetDate;
        List<String> newNodes = List.of();
        List<String> reviewNodes = List.of();
        final Set<String> finishedNew = new LinkedHashSet<>();
        final Set<String> finishedReview = new LinkedHashSet<>();
    }

    private final Catalogue cat;
    private final Map<String, Plan> plans = new HashMap<>();
    private final Map<String, Map<String, Progress>> progress = new HashMap<>();
    private final Map<String, Reply> replays = new HashMap<>();

    Study(Catalogue cat) {
        this.cat = cat;
    }

    private Map<String, Progress> read(String user) {
        return progress.getOrDefault(user, Map.of());
    }

    private Map<String, Progress> write(String user) {
        return progress.computeIfAbsent(user, k -> new HashMap<>());
    }

    private Plan plan(String user, Catalogue.Book b) {
        Plan p = plans.get(user + "|" + b.phase + "|" + b.subject);
        return p != null && p.bookId.equals(b.id) ? p : null;
    }

    private static long leftDays(Plan p, LocalDate today) {
        return Math.max(0, DAYS.between(today, p.end) + 1);
    }

    private void sheet(Plan p, Map<String, Progress> pr, LocalDate today) {
        if (today.equals(p.sheetDate)) {
            return;
        }
        p.sheetDate = today;
        p.finishedNew.clear();
        p.finishedReview.clear();
        p.reviewNodes = p.nodes.stream().filter(id -> pr.containsKey(id) && !pr.get(id).nextReview.isAfter(today))
                .collect(Collectors.toList());
        List<String> left = p.nodes.stream().filter(id -> !pr.containsKey(id)).collect(Collectors.toList());
        long days = leftDays(p, today);
        int count = days == 0 ? 0 : (int) ((left.size() + days - 1) / days);
        p.newNodes = new ArrayList<>(left.subList(0, count));
    }

    Reply queryPlan(String user, String phase, String subject, LocalDate today) {
        Plan p = plans.get(user + "|" + phase + "|" + subject);
        if (p == null) {
            return fail(-401, "还没有制定背诵计划");
        }
        Map<String, Progress> pr = read(user);
        sheet(p, pr, today);
        long learned = p.nodes.stream().filter(pr::containsKey).count();
        return ok(obj("plan", obj("bookId", p.bookId, "beginDate", p.begin.toString(), "endDate", p.end.toString(),
                "finishDates", p.finishDates.stream().map(LocalDate::toString).collect(Collectors.toList()),
                "reviewNodes", p.reviewNodes, "newNodes", p.newNodes,
                "finishedReviewNodes", new ArrayList<>(p.finishedReview), "finishedNewNodes", new ArrayList<>(p.finishedNew),
                "leftDays", leftDays(p, today), "useDays", Math.max(0, DAYS.between(p.begin, today)),
                "finishNodesCount", learned, "leftNodesCount", p.nodes.size() - learned, "expire", today.isAfter(p.end))));
    }

    Reply setPlan(String user, String bookId, String chapters, String endDate, LocalDate today) {
        Catalogue.Book b = cat.books.get(bookId);
        if (b == null) {
            return fail(-4, "教材不存在");
        }
        List<String> ids = chapters == null ? List.of() : Arrays.stream(chapters.split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        if (ids.isEmpty()) {
            return fail(-5, "请至少选择一个章节");
        }
        for (String id : ids) {
            if (b.root.children.stream().noneMatch(c -> c.id.equals(id))) {
                return fail(-5, "章节不存在：" + id);
            }
        }
        LocalDate end;
        try {
            end = LocalDate.parse(endDate == null ? "" : endDate);
        } catch (DateTimeParseException e) {
            return fail(-6, "结束日期格式不正确");
        }
        if (end.isBefore(today)) {
            return fail(-6, "结束日期不能早于今天");
        }
        Plan p = new Plan();
        p.bookId = b.id;
        p.chapters = ids;
        p.nodes = b.root.children.stream().filter(c -> ids.contains(c.id)).flatMap(c -> c.points().stream())
                .map(n -> n.id).collect(Collectors.toList());
        p.begin = today;
        p.end = end;
        plans.put(user + "|" + b.phase + "|" + b.subject, p);
        return ok(null);
    }

    Reply chapters(String user, String bookId) {
        Catalogue.Book b = cat.books.get(bookId);
        if (b == null) {
            return fail(-4, "教材不存在");
        }
        Plan p = plan(user, b);
        Map<String, Progress> pr = read(user);
        return ok(obj("name", b.name, "chapters", b.root.children.stream().map(c -> obj("nodeId", c.id, "name", c.name,
                "nodeCount", c.points().size(), "finished", c.points().stream().filter(n -> pr.containsKey(n.id)).count(),
                "selected", p != null && p.chapters.contains(c.id))).collect(Collectors.toList())));
    }

    Reply book(String bookId) {
        Catalogue.Book b = cat.books.get(bookId);
        return b == null ? fail(-4, "教材不存在") : ok(obj("root", cat.tree(b.root)));
    }

    Reply status(String user, String bookId) {
        Catalogue.Book b = cat.books.get(bookId);
        if (b == null) {
            return fail(-4, "教材不存在");
        }
        Map<String, Progress> pr = read(user);
        JSONObject nodes = new JSONObject(true);
        b.points.stream().filter(n -> pr.containsKey(n.id)).forEach(n -> nodes.put(n.id, obj("star", pr.get(n.id).star)));
        return ok(obj("nodes", nodes));
    }

    Reply nodeDetail(String user, String bookId, String nodeId) {
        Catalogue.Book b = cat.books.get(bookId);
        Catalogue.Node n = b == null ? null : cat.point(b, nodeId);
        if (n == null) {
            return fail(-4, "知识点不存在");
        }
        Progress g = read(user).get(n.id);
        return ok(cat.detail(n, g == null ? 0 : g.reviewTimes));
    }

    Reply nextNode(String user, String bookId) {
        Catalogue.Book b = cat.books.get(bookId);
        if (b == null) {
            return fail(-4, "教材不存在");
        }
        Plan p = plan(user, b);
        if (p == null) {
            return fail(-401, "还没有制定背诵计划");
        }
        Map<String, Progress> pr = read(user);
        return p.nodes.stream().filter(id -> !pr.containsKey(id)).findFirst()
                .map(id -> ok(cat.detail(cat.nodes.get(id), 0))).orElse(fail(-405, "没有新的知识点了"));
    }

    Reply test(String user, String bookId, String testType, LocalDate today) {
        Catalogue.Book b = cat.books.get(bookId);
        if (b == null) {
            return fail(-4, "教材不存在");
        }
        Plan p = plan(user, b);
        if (p == null) {
            return fail(-401, "还没有制定背诵计划");
        }
        Map<String, Progress> pr = read(user);
        Stream<String> picked;
        if ("1".equals(testType)) {
            sheet(p, pr, today);
            picked = Stream.concat(p.reviewNodes.stream(), p.newNodes.stream()).filter(pr::containsKey).distinct();
        } else if ("2".equals(testType)) {
            picked = p.nodes.stream().filter(id -> pr.containsKey(id) && pr.get(id).star < 5)
                    .sorted(Comparator.comparingInt(id -> pr.get(id).star)).limit(3);
        } else {
            return fail(-7, "测试类型不正确");
        }
        List<Catalogue.Node> points = picked.map(cat.nodes::get).collect(Collectors.toList());
        List<Object> quizzes = points.stream().flatMap(n -> n.point.getJSONArray("quizzes").stream()).collect(Collectors.toList());
        // nothing to test is a test without questions (the app offers the way to the main screen then;
        // a failure code would only show its load error)
        return ok(obj("nodeId", points.isEmpty() ? null : points.get(0).id, "nodeName", "1".equals(testType) ? "今日测试" : "巩固薄弱知识点",
                "reviewTimes", 0, "nodes", List.of(), "quizzes", quizzes));
    }

    /**
     * finishRecite ("recite"), finishReview ("review") and finishTest ("test"). A replay (same parameters,
     * {@code s} given) changes nothing and answers 100 with the first answer's data.
     */
    Reply finish(String user, String kind, Map<String, String> q, LocalDate today) {
        TreeMap<String, String> sorted = new TreeMap<>(q);
        sorted.remove("uk");
        String key = q.containsKey("s") ? user + "|" + kind + "|" + sorted : null;
        Reply done = key == null ? null : replays.get(key);
        if (done != null) {
            return new Reply(100, "已同步", done.data());
        }
        Reply r = "test".equals(kind) ? finishTest(user, q.get("bookId"), q.get("quizStat"), today)
                : finishPoint(user, q.get("bookId"), q.get("nodeId"), q.get("quizStat"), "review".equals(kind), "2".equals(q.get("op")), today);
        if (key != null && r.code() == 0) {
            replays.put(key, r);
        }
        return r;
    }

    /** free: a point recited on its own (op 2, the free recite's sub type), outside the plan's days, which finishes no plan. */
    private Reply finishPoint(String user, String bookId, String nodeId, String quizStat, boolean review, boolean free, LocalDate today) {
        Catalogue.Book b = cat.books.get(bookId);
        Catalogue.Node n = b == null ? null : cat.point(b, nodeId);
        if (n == null) {
            return fail(-4, "知识点不存在");
        }
        Map<String, Boolean> stat = stat(quizStat);
        if (stat == null) {
            return fail(-7, "答题结果格式不正确");
        }
        Plan p = plan(user, b);
        if (p != null) {
            sheet(p, read(user), today);
        }
        Map<String, Progress> pr = write(user);
        Progress g = pr.get(n.id);
        if (review) {
            if (g == null) {
                pr.put(n.id, g = new Progress());
            }
            g.star = Math.min(5, g.star + 1);
            g.reviewTimes++;
            g.nextReview = today.plusDays(INTERVAL[g.star]);
        } else if (g == null) {
            pr.put(n.id, g = new Progress());
            g.star = !stat.isEmpty() && !stat.containsValue(false) ? 2 : 1;
            g.reviewTimes = 1;
            g.nextReview = today.plusDays(1);
        } else {
            g.reviewTimes++;
        }
        boolean all = false;
        long ahead = 0;
        if (p != null && !free) {
            if (review ? p.reviewNodes.contains(n.id) : p.newNodes.contains(n.id)) {
                (review ? p.finishedReview : p.finishedNew).add(n.id);
            }
            if (!(p.newNodes.isEmpty() && p.reviewNodes.isEmpty()) && p.finishedNew.containsAll(p.newNodes)
                    && p.finishedReview.containsAll(p.reviewNodes)) {
                p.finishDates.add(today);
            }
            all = p.nodes.stream().allMatch(pr::containsKey);
            ahead = all ? Math.max(0, DAYS.between(today, p.end)) : 0;
        }
        return ok(obj("report", report(user, n), "finishAll", all, "aheadDays", ahead));
    }

    private Reply finishTest(String user, String bookId, String quizStat, LocalDate today) {
        Catalogue.Book b = cat.books.get(bookId);
        if (b == null) {
            return fail(-4, "教材不存在");
        }
        Map<String, Boolean> stat = stat(quizStat);
        if (stat == null) {
            return fail(-7, "答题结果格式不正确");
        }
        Plan p = plan(user, b);
        if (p != null) {
            sheet(p, read(user), today);
        }
        Map<String, List<Boolean>> answers = new HashMap<>();
        stat.forEach((topic, right) -> {
            Catalogue.Node n = cat.topicPoint.get(topic);
            if (n != null && n.book == b) {
                answers.computeIfAbsent(n.id, k -> new ArrayList<>()).add(right);
            }
        });
        if (answers.isEmpty()) {
            return fail(-7, "答题结果里没有本书的题目");
        }
        Map<String, Progress> pr = write(user);
        List<JSONObject> reports = new ArrayList<>();
        for (Catalogue.Node n : b.points) {
            if (answers.containsKey(n.id)) {
                boolean right = !answers.get(n.id).contains(false);
                Progress g = pr.computeIfAbsent(n.id, k -> new Progress());
                g.star = right ? Math.min(5, g.star + 1) : Math.max(1, g.star - 1);
                g.reviewTimes++;
                g.nextReview = today.plusDays(right ? INTERVAL[g.star] : 1);
                reports.add(report(user, n));
            }
        }
        return ok(obj("reports", reports));
    }

    /** name, star and the share (percent) of other learners whose star on this point is lower. */
    private JSONObject report(String user, Catalogue.Node n) {
        int mine = read(user).get(n.id).star;
        int others = 0;
        int below = 0;
        for (Map.Entry<String, Map<String, Progress>> e : progress.entrySet()) {
            if (!e.getKey().equals(user)) {
                others++;
                Progress g = e.getValue().get(n.id);
                below += (g == null ? 0 : g.star) < mine ? 1 : 0;
            }
        }
        return obj("name", n.name, "score", mine, "beat", others == 0 ? 0.0 : Math.round(1000.0 * below / others) / 10.0);
    }

    /** quizStat as topicId to right/wrong; empty when absent, null when it is not a JSON object. */
    private static Map<String, Boolean> stat(String quizStat) {
        Map<String, Boolean> m = new LinkedHashMap<>();
        if (quizStat == null || quizStat.isBlank()) {
            return m;
        }
        try {
            JSONObject o = JSON.parseObject(quizStat, Feature.OrderedField);
            o.keySet().forEach(k -> m.put(k, Boolean.TRUE.equals(o.getBoolean(k))));
            return m;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
