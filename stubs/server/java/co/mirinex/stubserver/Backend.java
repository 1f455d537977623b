/*
 * Stand-in for the data side of the app's own backend (users, settings, chat messages, events with
 * their settings, updates and answers, pictures), which can't be had. It keeps everything in memory,
 * starts from the seed it is given, and computes every reply from that data and from what the app
 * sends. StubServer puts it behind HTTP and the chat socket.
 */
package co.mirinex.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Backend {
    static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    /** Fields of a user that only the user itself gets back. */
    private static final List<String> PRIVATE = Arrays.asList("events_code", "fb_token", "twitter_token", "gcmID", "GCM_IDS", "APN_IDS");

    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final JsonNode version;
    private final Map<String, ObjectNode> users = new LinkedHashMap<>();
    private final Map<String, ObjectNode> settings = new HashMap<>();
    private final List<ObjectNode> messages = new ArrayList<>();
    private final Map<String, ObjectNode> events = new LinkedHashMap<>();
    private final List<ObjectNode> answers = new ArrayList<>();
    private final List<ObjectNode> invites = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int sequence;

    Backend(ObjectNode seed, String base) {
        this.base = base;
        version = seed.has("version") ? seed.get("version").deepCopy() : JSON.createObjectNode();
        for (JsonNode user : seed.path("users")) users.put(user.get("id").asText(), user.deepCopy());
        seed.path("settings").fields().forEachRemaining(entry -> settings(entry.getKey()).setAll((ObjectNode) entry.getValue()));
        for (JsonNode m : seed.path("messages")) addMessage(m.get("from").asText(), m.get("to").asText(), m.get("body").asText(), m.get("timestamp").asText());
        for (JsonNode event : seed.path("events")) events.put(event.get("id").asText(), event.deepCopy());
        for (JsonNode answer : seed.path("answers")) answers.add(answer.deepCopy());
    }

    /** A JSON object from key, value pairs. */
    static ObjectNode object(Object... pairs) {
        ObjectNode node = JSON.createObjectNode();
        for (int i = 0; i < pairs.length; i += 2) node.set((String) pairs[i], JSON.valueToTree(pairs[i + 1]));
        return node;
    }

    static String now() {
        return ISO.format(Instant.now());
    }

    /** Reads an ISO-8601 date-time with its offset ("2015-01-01T00:00:00.000Z"); null when unreadable. */
    static Instant instant(String text) {
        if (text == null) return null;
        try {
            return OffsetDateTime.parse(text.trim().replace(' ', '+')).toInstant(); // a "+" in a query arrives as a space
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Comparator<JsonNode> byTime(String field) {
        return Comparator.comparing(node -> {
            Instant at = instant(node.path(field).asText());
            return at == null ? Instant.EPOCH : at;
        });
    }

    /** Copies the fields sent into the target; a null removes one. The id and events_code never change. */
    private static void merge(ObjectNode target, ObjectNode body) {
        for (Iterator<Map.Entry<String, JsonNode>> fields = body.fields(); fields.hasNext(); ) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (field.getKey().equals("id") || field.getKey().equals("events_code")) continue;
            if (field.getValue().isNull()) target.remove(field.getKey());
            else target.set(field.getKey(), field.getValue().deepCopy());
        }
    }

    // -- identity --

    /**
     * Who is calling, from the token (the user's events_code) and ID headers. Both empty: nobody,
     * which the app legitimately sends before sign-up. An ID alone is taken as it is (the app sends
     * it before it has read the token); a token must belong to the ID, or to some user when alone.
     */
    synchronized String authenticate(String token, String id) {
        if (present(id)) {
            ObjectNode user = users.get(id);
            if (user == null) throw new Failure(401, "Unknown user " + id);
            if (present(token) && !token.equals(user.path("events_code").asText())) throw new Failure(401, "Token does not match user " + id);
            return id;
        }
        if (!present(token)) return null;
        for (ObjectNode user : users.values()) {
            if (token.equals(user.path("events_code").asText())) return user.get("id").asText();
        }
        throw new Failure(401, "Unknown token");
    }

    static boolean present(String value) {
        return value != null && !value.isEmpty() && !value.equals("null");
    }

    /** Refuses a caller who acts on another user's own data. */
    private static void requireSelf(String requester, String id) {
        if (requester != null && !requester.equals(id)) throw new Failure(403, "User " + requester + " may not act for user " + id);
    }

    private ObjectNode user(String id) {
        ObjectNode user = users.get(id);
        if (user == null) throw new Failure(404, "No user " + id);
        return user;
    }

    synchronized boolean hasUser(String id) {
        return users.containsKey(id);
    }

    private ObjectNode view(ObjectNode user, String requester) {
        ObjectNode copy = user.deepCopy();
        if (!user.get("id").asText().equals(requester)) copy.remove(PRIVATE);
        return copy;
    }

    private static String position(JsonNode user) {
        return user.path("experience").path(0).path("position").asText(user.path("role").asText(""));
    }

    private static String company(JsonNode user) {
        return user.path("experience").path(0).path("company").asText(user.path("company").asText(""));
    }

    // -- users --

    /** Finds the user by FB_ID, GPLUS_ID, TWTR_ID or email (in that order), or creates one; then merges what was sent. */
    synchronized ObjectNode signup(ObjectNode body) {
        ObjectNode user = null;
        for (String key : new String[] {"FB_ID", "GPLUS_ID", "TWTR_ID", "email"}) {
            String value = body.path(key).asText("");
            for (ObjectNode candidate : users.values()) {
                if (user == null && !value.isEmpty() && value.equalsIgnoreCase(candidate.path(key).asText(""))) user = candidate;
            }
        }
        if (user == null) {
            int n = users.size() + 1;
            while (users.containsKey("u" + n)) n++;
            user = object("id", "u" + n, "events_code", String.format("%016x", random.nextLong()), "created", now(),
                    "skills", List.of(), "interests", List.of(), "experience", List.of(), "education", List.of());
            users.put("u" + n, user);
        }
        ObjectNode sent = body.deepCopy();
        for (Iterator<Map.Entry<String, JsonNode>> fields = body.fields(); fields.hasNext(); ) {
            Map.Entry<String, JsonNode> field = fields.next();
            // An empty text never wipes what the user already has (sign-up always sends school, country, company).
            JsonNode value = field.getValue();
            if (value.isNull() || value.isTextual() && value.asText().isEmpty() && !user.path(field.getKey()).asText("").isEmpty()) sent.remove(field.getKey());
        }
        merge(user, sent);
        String gcmId = body.path("gcmID").asText("");
        List<String> known = new ArrayList<>();
        user.withArray("GCM_IDS").forEach(item -> known.add(item.asText()));
        if (present(gcmId) && !known.contains(gcmId)) user.withArray("GCM_IDS").add(gcmId);
        return object("data", user);
    }

    synchronized ObjectNode getUser(String id, String requester) {
        return view(user(id), requester);
    }

    /** Merges the fields sent into the user (a null removes one) and returns the whole user. */
    synchronized ObjectNode putUser(String id, ObjectNode body, String requester) {
        requireSelf(requester, id);
        merge(user(id), body);
        return user(id).deepCopy();
    }

    synchronized ObjectNode version() {
        return object("Version", version);
    }

    /**
     * Other users by distance from the user's stored location, filtered by the user's nearby_*
     * settings, in pages of at most 10 (call 0 is the first page). nearby_distance "si" keeps those
     * within 5 km, "wbn" within 50 km, "ni" everyone; a user with no location then comes last.
     */
    synchronized ObjectNode nearby(String id, int call, String requester) {
        requireSelf(requester, id);
        ObjectNode me = user(id), filters = settings(id);
        String importance = filters.path("nearby_distance").asText("ni");
        double limit = importance.equals("si") ? 5 : importance.equals("wbn") ? 50 : Double.MAX_VALUE;
        Map<ObjectNode, Double> found = new LinkedHashMap<>();
        for (ObjectNode other : users.values()) {
            double km = distance(me, other);
            List<String> skills = new ArrayList<>();
            other.path("skills").forEach(skill -> skills.add(skill.asText()));
            if (other == me || km > limit || !matches(filters.path("nearby_industries"), List.of(other.path("industry").asText("")))
                    || !matches(filters.path("nearby_roles"), List.of(other.path("role").asText(""), position(other)))
                    || !matches(filters.path("nearby_skills"), skills)) continue;
            found.put(other, km);
        }
        List<ObjectNode> sorted = new ArrayList<>(found.keySet());
        sorted.sort(Comparator.comparing(found::get));
        ArrayNode page = JSON.createArrayNode();
        for (ObjectNode other : sorted.subList(Math.min(sorted.size(), Math.max(call, 0) * 10), Math.min(sorted.size(), Math.max(call, 0) * 10 + 10))) {
            double km = found.get(other);
            ObjectNode card = view(other, id);
            card.put("distance", km == Double.MAX_VALUE ? "" : km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%.1f km", km));
            // Contacts both have chatted with; with none the key is left out, which hides the card's "in common" row.
            Set<String> common = contacts(id);
            common.retainAll(contacts(other.get("id").asText()));
            for (String friend : common) {
                card.withArray("friends").add(object("id", friend, "firstname", users.get(friend).path("firstname").asText(""),
                        "lastname", users.get(friend).path("lastname").asText("")));
            }
            page.add(card);
        }
        return object("People_Nearby", page);
    }

    /** True when the filter list is empty or names one of the values (ignoring case). */
    private static boolean matches(JsonNode filter, List<String> values) {
        if (!filter.isArray() || filter.size() == 0) return true;
        for (JsonNode wanted : filter) {
            for (String value : values) if (value.equalsIgnoreCase(wanted.asText())) return true;
        }
        return false;
    }

    /** Kilometres between two users' stored locations; Double.MAX_VALUE when either has none. */
    private static double distance(JsonNode a, JsonNode b) {
        JsonNode la = a.path("location"), lb = b.path("location");
        if (!la.has("lat") || !lb.has("lat")) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(la.get("lat").asDouble()), lat2 = Math.toRadians(lb.get("lat").asDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(lb.path("lng").asDouble() - la.path("lng").asDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** Stores the invitations sent by e-mail and says how many went out. */
    synchronized ObjectNode sendInvites(ObjectNode body, String requester) {
        String from = body.path("id").asText(requester == null ? "" : requester);
        requireSelf(requester, from);
        user(from);
        List<String> sent = new ArrayList<>();
        for (JsonNode email : body.path("emails")) {
            String address = email.path("email").asText("").trim();
            if (address.isEmpty()) continue;
            invites.add(object("from", from, "email", address, "message", body.path("message").asText(""), "created", now()));
            sent.add(address);
        }
        return object("id", from, "sent", sent.size(), "emails", sent);
    }

    /** The background service forwards the user's location here; it is stored as the user's location. */
    synchronized ObjectNode sendInvitesEmail(ObjectNode body, String requester) {
        String id = body.path("id").asText("");
        requireSelf(requester, id);
        if (body.has("lat") && body.has("lng")) user(id).set("location", object("lat", body.get("lat").asDouble(), "lng", body.get("lng").asDouble()));
        return object("id", id, "location", user(id).path("location"));
    }

    // -- settings --

    private ObjectNode settings(String id) {
        return settings.computeIfAbsent(id, key -> object("messages", true, "events", true, "groups", true, "nearby_distance", "ni",
                "nearby_industries", List.of(), "nearby_roles", List.of(), "nearby_skills", List.of()));
    }

    /** The user's notification switches and nearby_* filters; a PUT merges the fields sent. */
    synchronized ObjectNode settings(String id, ObjectNode body, String requester) {
        requireSelf(requester, id);
        user(id);
        if (body != null) merge(settings(id), body);
        return settings(id).deepCopy().put("id", id);
    }

    // -- chat --

    /** Stores a chat message and returns it (id, from, to, body, timestamp). */
    synchronized ObjectNode addMessage(String from, String to, String body, String timestamp) {
        ObjectNode message = object("id", "m" + (++sequence), "from", from, "to", to, "body", body, "timestamp", timestamp);
        messages.add(message);
        return message;
    }

    private Set<String> contacts(String id) {
        Set<String> contacts = new LinkedHashSet<>();
        for (ObjectNode message : messages) {
            String from = message.get("from").asText(), to = message.get("to").asText();
            if (from.equals(id) && users.containsKey(to)) contacts.add(to);
            if (to.equals(id) && users.containsKey(from)) contacts.add(from);
        }
        contacts.remove(id);
        return contacts;
    }

    private List<ObjectNode> sortedMessages() {
        List<ObjectNode> sorted = new ArrayList<>(messages);
        sorted.sort(byTime("timestamp"));
        return sorted;
    }

    /** The messages between two users, oldest first. */
    synchronized ObjectNode discussion(String id1, String id2, String requester) {
        if (requester != null && !requester.equals(id1) && !requester.equals(id2)) throw new Failure(403, "Not a party to this discussion");
        ArrayNode result = JSON.createArrayNode();
        for (ObjectNode message : sortedMessages()) {
            String from = message.get("from").asText(), to = message.get("to").asText();
            if (from.equals(id1) && to.equals(id2) || from.equals(id2) && to.equals(id1)) {
                result.add(object("id", message.get("id"), "body", message.get("body"), "timestamp", message.get("timestamp"), "owner", from, "recipient", to));
            }
        }
        return object("result", result);
    }

    /** One entry per user the given user has exchanged messages with, latest discussion first. */
    synchronized ObjectNode discussions(String id, String requester) {
        requireSelf(requester, id);
        user(id);
        Map<String, ObjectNode> byContact = new LinkedHashMap<>();
        for (ObjectNode message : sortedMessages()) {
            String from = message.get("from").asText(), to = message.get("to").asText();
            String other = from.equals(id) ? to : to.equals(id) ? from : null;
            if (other == null || other.equals(id) || !users.containsKey(other)) continue;
            ObjectNode contact = users.get(other);
            byContact.computeIfAbsent(other, key -> object("userID", other, "firstname", contact.path("firstname").asText(""),
                    "lastname", contact.path("lastname").asText(""), "position", position(contact), "company", company(contact),
                    "created", message.get("timestamp")))
                    .put("latestMessageTime", message.get("timestamp").asText()).put("latestMessage", message.get("body").asText());
        }
        List<JsonNode> list = new ArrayList<>(byContact.values());
        list.sort(byTime("latestMessageTime").reversed());
        return object("result", list);
    }

    // -- events --

    private ObjectNode event(String id) {
        ObjectNode event = events.get(id);
        if (event == null) throw new Failure(404, "No event " + id);
        return event;
    }

    synchronized boolean hasEvent(String id) {
        return events.containsKey(id);
    }

    /** The event as the app stores it; the banner is served under images/getBanner/ unless the seed names one. */
    private ObjectNode eventView(ObjectNode event) {
        String id = event.get("id").asText();
        ObjectNode view = object("id", id, "title", event.path("title").asText(""),
                "picture_url", event.path("picture_url").asText(base + "images/getBanner/" + id + ".jpg"),
                "schedule", event.path("schedule").isArray() ? event.get("schedule") : List.of(), "attendees", event.path("attendees").size());
        for (String key : new String[] {"location", "location_title", "location_radius", "organization_title", "start_date", "end_date"}) {
            view.put(key, event.path(key).asText(""));
        }
        return view;
    }

    /** Joins the event whose access code is the token; a reply containing "Invalid" tells the app the code is wrong. */
    synchronized ObjectNode registerToken(String userId, String code, String requester) {
        requireSelf(requester, userId);
        user(userId);
        for (ObjectNode event : events.values()) {
            if (!code.trim().equalsIgnoreCase(event.path("access_code").asText())) continue;
            ArrayNode attendees = event.withArray("attendees");
            if (!attendees.findValuesAsText("id").contains(userId)) attendees.add(object("id", userId, "created", now()));
            return object("Event", eventView(event));
        }
        return object("message", "Invalid token");
    }

    synchronized ObjectNode getEvent(String id) {
        return eventView(event(id));
    }

    /** Speakers (with the schedule items that name them), sponsors, exhibitors, documents and information. */
    synchronized ObjectNode eventSettings(String id) {
        ObjectNode event = event(id), reply = JSON.createObjectNode();
        for (String key : new String[] {"speakers", "sponsors", "exhibitors", "documents", "information"}) {
            ArrayNode items = reply.putArray(key);
            for (JsonNode item : event.path(key)) {
                ObjectNode copy = item.deepCopy();
                if (copy.has("description")) copy.put("desciption", copy.get("description").asText()); // the lists read this spelling
                if (key.equals("speakers")) {
                    ArrayNode schedule = copy.putArray("schedule");
                    for (JsonNode slot : event.path("schedule")) {
                        for (JsonNode speaker : slot.path("speakers")) if (speaker.asText().equals(copy.path("id").asText())) schedule.add(slot.deepCopy());
                    }
                }
                items.add(copy);
            }
        }
        return reply;
    }

    /** The users who joined the event. */
    synchronized ObjectNode attendees(String id) {
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode attendee : event(id).path("attendees")) {
            ObjectNode user = users.get(attendee.path("id").asText());
            if (user == null) continue;
            String city = user.path("city").asText(""), country = user.path("country").asText("");
            list.add(object("id", user.get("id"), "name", (user.path("firstname").asText("") + " " + user.path("lastname").asText("")).trim(),
                    "title", position(user), "created", attendee.path("created").asText(""),
                    "location", city.isEmpty() || country.isEmpty() ? city + country : city + ", " + country));
        }
        return object("Attendees", list);
    }

    /** The event's updates newer than the date (all without one), oldest first, with their votes. */
    synchronized ObjectNode updates(String id, String date) {
        Instant after = instant(date);
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode update : event(id).path("updates")) {
            Instant at = instant(update.path("timestamp").asText());
            if (after == null || at == null || at.isAfter(after)) list.add(tally(update.deepCopy()).put("event_ID", id));
        }
        list.sort(byTime("timestamp"));
        return object("Updates", list);
    }

    /** Puts the number of answers ("votes") and the count of each answer ("results") on the update. */
    private ObjectNode tally(ObjectNode update) {
        int votes = 0;
        ObjectNode results = JSON.createObjectNode();
        for (JsonNode choice : update.path("choices")) results.put(choice.path("title").asText(), 0);
        for (ObjectNode answer : answers) {
            if (!answer.path("poll_ID").asText().equals(update.path("id").asText())) continue;
            votes++;
            for (JsonNode value : answer.path("answers")) results.put(value.asText(), results.path(value.asText()).asInt() + 1);
        }
        update.put("votes", votes).set("results", results);
        return update;
    }

    /** Stores an answer to an update (replacing the caller's earlier one) and returns it with the poll's tally. */
    synchronized ObjectNode answer(ObjectNode body, String requester) {
        String pollId = body.path("poll_ID").asText("");
        ObjectNode update = null;
        for (ObjectNode event : events.values()) {
            for (JsonNode candidate : event.path("updates")) if (candidate.path("id").asText().equals(pollId)) update = (ObjectNode) candidate;
        }
        if (update == null) throw new Failure(404, "No update " + pollId);
        if (!body.path("answers").isArray()) throw new Failure(400, "answers must be an array");
        if (requester != null) answers.removeIf(old -> old.path("poll_ID").asText().equals(pollId) && old.path("user").asText().equals(requester));
        ObjectNode answer = object("id", "a" + (++sequence), "poll_ID", pollId, "user", requester, "timestamp", body.path("timestamp").asText(now()),
                "answers", body.get("answers"));
        answers.add(answer);
        ObjectNode tallied = tally(update.deepCopy());
        return answer.deepCopy().setAll(object("votes", tallied.get("votes"), "results", tallied.get("results")));
    }

    // -- pictures --

    synchronized byte[] picture(String userId) {
        return pictures.get(userId);
    }

    /** Stores the user's uploaded picture; the user's picture_url then points at it. */
    synchronized ObjectNode savePicture(String userId, byte[] data) {
        String url = base + "images/users/" + userId + ".jpg";
        user(userId).put("picture_url", url);
        pictures.put(userId, data);
        return object("name", userId, "type", "user", "size", data.length, "url", url);
    }

    /** Everything the server holds, for tests to look at. */
    synchronized String dump() {
        return object("users", users.values(), "settings", settings, "messages", messages, "events", events.values(),
                "answers", answers, "invites", invites, "pictures", pictures.keySet()).toString();
    }

    /** An error reply with its HTTP status. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
