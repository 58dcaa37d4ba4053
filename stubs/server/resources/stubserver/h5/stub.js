// Shared script of the stand-in server's H5 pages: the page side of the app's two bridges
// (window.UxinJsCore.postMessage and the WebViewJavascriptBridge queue over vcomjs:// URLs) and a
// JSON call helper that authenticates with the app's token.
(function () {
  var queue = [], handlers = {}, callbacks = {}, seq = 0, token = null, waiting = [];
  function frame(src) {
    var f = document.createElement('iframe');
    f.style.display = 'none';
    f.src = src;
    document.documentElement.appendChild(f);
    setTimeout(function () { f.remove(); }, 0);
  }
  function post(msg, cb) {
    if (cb) { msg.callbackId = 'cb_' + (++seq) + '_' + Date.now(); callbacks[msg.callbackId] = cb; }
    queue.push(msg);
    frame('vcomjs://__QUEUE_MESSAGE__/');
  }
  window.WebViewJavascriptBridge = {
    send: function (data, cb) { post({data: data}, cb); },
    callHandler: function (name, data, cb) { post({handlerName: name, data: data}, cb); },
    registerHandler: function (name, fn) { handlers[name] = fn; },
    _fetchQueue: function () {
      var q = JSON.stringify(queue);
      queue = [];
      frame('vcomjs://return/_fetchQueue/' + encodeURIComponent(q));
    },
    _handleMessageFromNative: function (json) {
      var m = JSON.parse(json);
      if (m.responseId) {
        var cb = callbacks[m.responseId];
        delete callbacks[m.responseId];
        if (cb) cb(m.responseData);
        return;
      }
      var h = handlers[m.handlerName] || handlers._default;
      if (h) h(m.data, function (data) { if (m.callbackId) post({responseId: m.callbackId, responseData: data}); });
    }
  };
  // A call into the app: {method, params}.
  window.ux = function (method, params) {
    var msg = JSON.stringify({method: method, params: params || {}});
    if (window.UxinJsCore) window.UxinJsCore.postMessage(msg);
    else window.WebViewJavascriptBridge.callHandler(method, msg);
  };
  window.onUxLoginInfo = function (info) {
    try {
      var o = typeof info === 'string' ? JSON.parse(info) : info;
      token = o.access_token || o.accessToken || o.token || '';
    } catch (e) { token = ''; }
    var w = waiting; waiting = [];
    w.forEach(function (f) { f(); });
  };
  function withToken(f) {
    if (token !== null || !window.UxinJsCore) return f();
    waiting.push(f);
    if (waiting.length === 1) { ux('getLoginInfo'); setTimeout(function () { if (token === null) window.onUxLoginInfo('{}'); }, 1500); }
  }
  // GET (no body) or POST JSON to this server; done(data) on success, the message shown otherwise.
  window.api = function (path, body, done) {
    withToken(function () {
      var h = {'Content-Type': 'application/json'};
      if (token) h.Authorization = 'Bearer ' + token;
      fetch(path, {method: body ? 'POST' : 'GET', credentials: 'same-origin', headers: h, body: body ? JSON.stringify(body) : undefined})
        .then(function (r) { return r.json(); })
        .then(function (j) { if (j.code == 200 || j.result !== undefined) done(j.data !== undefined ? j.data : j); else show(j.message); })
        .catch(function (e) { show(String(e)); });
    });
  };
  window.q = function (name) { return new URLSearchParams(location.search).get(name) || ''; };
  window.v = function (id) { return document.getElementById(id).value.trim(); };
  window.show = function (text) { document.getElementById('msg').textContent = text; };
})();
